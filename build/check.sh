#!/usr/bin/env bash
# Developer aid: compiles src/main/java, the stand-ins' java and the generated R files with javac into a
# private folder (no Maven run), printing javac's errors. Needs one `mvn generate-sources` first.
# Usage: bash build/check.sh [grep-pattern-for-error-lines]
set -u
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null
out=$(mktemp -d)
find src/main/java target/generated-sources/aapt $(ls -d stubs/mpandroidchart/java stubs/searchview/java stubs/inkpageindicator/java stubs/header-decor/java stubs/youtube-player/java stubs/parallaxeverywhere/java 2>/dev/null) -name '*.java' > "$out/files"
javac -nowarn -encoding UTF-8 --release 11 -proc:none -Xmaxerrs 100000 -d "$out/classes" \
  -cp "target/classes:$(cat target/cp.txt)" @"$out/files" > "$out/log" 2>&1
grep -E '\.java:[0-9]+: error' "$out/log" | grep -E "${1:-.}"
echo "total errors: $(grep -cE '\.java:[0-9]+: error' "$out/log")"
rm -rf "$out"
