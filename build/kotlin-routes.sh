#!/bin/bash
# ARouter's route tables for the Kotlin classes that carry @Route: javac runs the processor alone over
# kotlinc's class files (named on the command line) into target/generated-sources/kotlin-routes, which the
# main javac run then compiles. Module name "kotlin", so its root table does not clash with the Java one.
# usage: kotlin-routes.sh <target dir> <processor path>
set -euo pipefail
TARGET=$1 PROCESSORPATH=$2
OUT=$TARGET/generated-sources/kotlin-routes
rm -rf "$OUT"; mkdir -p "$OUT"
CLASSES=()
while read -r f; do
  pkg=$(sed -n 's/^package \([a-zA-Z0-9_.]*\).*/\1/p' "$f" | head -1)
  cls=$(grep -A3 -E '^\s*@Route\(' "$f" | sed -n -E 's/^.*\bclass ([A-Za-z0-9_]+).*/\1/p' | head -1)
  [ -n "$cls" ] && CLASSES+=("$pkg.$cls")
done < <(grep -RlE '^\s*@Route\(' --include='*.kt' "$TARGET/app-src" || true)
[ ${#CLASSES[@]} -eq 0 ] && exit 0
javac -proc:only -nowarn -processorpath "$PROCESSORPATH" -AAROUTER_MODULE_NAME=kotlin \
  -cp "$TARGET/classes:$(cat "$TARGET/jars.txt")" -sourcepath "$TARGET/app-src:$TARGET/generated-sources/r" -s "$OUT" "${CLASSES[@]}"
echo "kotlin-routes: ${#CLASSES[@]} Kotlin route classes"
