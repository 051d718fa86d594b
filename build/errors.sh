#!/usr/bin/env bash
# Developer aid: compiles every source file (in the build or not) with javac and
# lists the errors in target/errors.log, so that files can be brought into the
# build as they come clean. Needs one `mvn generate-sources` first.
# Usage: bash build/errors.sh [more javac args]
set -uo pipefail
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
out=$(mktemp -d)
find src/main/java stubs/java target/generated-sources/r -name '*.java' > "$out/files"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -d "$out" -implicit:none \
  -cp "target/classes:$(cat target/cp.txt)" -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW \
  "$@" @"$out/files" > target/errors.log 2>&1
grep -c 'error:' target/errors.log
rm -rf "$out"
