#!/usr/bin/env bash
# Developer aid: compiles source files (in the build or not) with javac and
# writes their errors to target/errors.log (or $ERRLOG), so that files can be
# brought into the build as they come clean. Needs one `mvn generate-sources`.
# Usage: [ERRLOG=file] bash build/errors.sh            every file
#        [ERRLOG=file] bash build/errors.sh FILE...    these files, and what they use
set -uo pipefail
cd "$(dirname "$0")/.."
ERRLOG=${ERRLOG:-target/errors.log}
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
out=$(mktemp -d)
if [ $# = 0 ]; then
  find src/main/java stubs/java target/generated-sources/r -name '*.java' > "$out/files"
else
  printf '%s\n' "$@" > "$out/files"
fi
javac -nowarn -encoding UTF-8 -source 8 -target 8 -d "$out" -implicit:none \
  -sourcepath src/main/java:stubs/java:target/generated-sources/r \
  -cp "target/classes:$(cat target/cp.txt)" -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW \
  @"$out/files" > "$ERRLOG" 2>&1
grep -c 'error:' "$ERRLOG"
rm -rf "$out"
