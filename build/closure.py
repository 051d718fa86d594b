#!/usr/bin/env python3
"""Developer aid: finds the largest set of first-commit files that compiles on
its own (no file in it needs one outside it) and rewrites the pom's list of
files not yet in the build. Needs one `mvn generate-sources` first."""
import os, re, subprocess, sys, tempfile
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
cp = 'target/classes:' + open('target/cp.txt').read().strip()
allf = sorted(subprocess.check_output(['find', 'src/main/java', '-name', '*.java'], text=True).split())
extra = subprocess.check_output(['find', 'stubs/java', 'target/generated-sources/r', '-name', '*.java'], text=True).split()
keep = set(allf)
lombok = [p for p in cp.split(':') if 'lombok' in p]
while True:
    with tempfile.TemporaryDirectory() as out:
        lst = os.path.join(out, 'files')
        open(lst, 'w').write('\n'.join(sorted(keep) + extra))
        r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-d', out,
                            '-cp', cp, '-sourcepath', '', '-Xmaxerrs', '100000',
                            '-XDshould-stop.ifError=FLOW', '@' + lst], capture_output=True, text=True)
    bad = {m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M)}
    bad &= keep
    stray = {m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M)} - keep
    if stray:
        print('errors outside the first commit (stubs, R):', *sorted(stray), sep='\n  ')
        sys.exit(1)
    if not bad:
        break
    keep -= bad
    print(len(keep), 'files still in', file=sys.stderr)
out = sorted(set(allf) - keep)
pom = open('pom.xml').read()
body = ''.join('            <exclude>%s</exclude>\n' % f[len('src/main/java/'):] for f in out)
pom = re.sub(r'(<excludes>\n).*?( *</excludes>)', lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(keep), 'in the build,', len(out), 'not yet')
