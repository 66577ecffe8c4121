#!/bin/bash
# Android build steps that Maven has no plugin for, run by maven-antrun-plugin in generate-sources:
#  1. lay out the source set: target/app-src links every file of src/main/java and stubs/java except the
#     paths listed in build/kept-out.txt (the one list of what is kept out of the build)
#  2. unpack every AAR listed by dependency:build-classpath (target/aars.txt, target/test-aars.txt) and
#     extract its classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes)
#  3. build the stand-in JNI libraries of stubs/native into target/native
#  4. aapt (Debian, Android 10): link src/main/res and stubs/res with every AAR's res/, write R.java for the
#     manifest package, every other package the sources import an R from, and each library package with
#     resources, and the resource package target/app.ap_ that Robolectric loads
#
# usage: android-prep.sh <target dir>
set -euo pipefail
TARGET=$1
HERE=$(cd "$(dirname "$0")" && pwd)
BASE=$(dirname "$HERE")
MANIFEST=$BASE/src/main/AndroidManifest.xml
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$TARGET/generated-sources/r
OUT=$TARGET/app.ap_

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 1. source set (and no sources left from the last run's annotation processors: they generate them again)
SRC=$TARGET/app-src
rm -rf "$SRC" "$TARGET/generated-sources/annotations"; mkdir -p "$SRC"
for root in "$BASE/src/main/java" "$BASE/stubs/java"; do
  [ -d "$root" ] && cp -rs "$root/." "$SRC/"
done
grep -v '^\s*\(#\|$\)' "$HERE/kept-out.txt" | while read -r p; do rm -rf "${SRC:?}/$p"; done
echo "android-prep: $(find "$SRC" \( -name '*.java' -o -name '*.kt' \) | wc -l) source files in the build"

# pre-androidx libraries (arouter-api, arouter-compiler) name android.support classes: rewrite them once
if [ -f "$TARGET/processor/arouter-compiler.jar" ] && [ ! -f "$TARGET/processor/.jetified" ]; then
  java "$HERE/Jetify.java" "$TARGET/processor/arouter-compiler.jar" && touch "$TARGET/processor/.jetified"
fi

# 2. unpack <list file> <unpack dir> <classes dir>; prints the unpacked dirs in list order
unpack() {
  local list=$1 dir=$2 classes=$3 aar d new=()
  mkdir -p "$dir" "$classes"
  [ -s "$list" ] || return 0
  local aars=($(tr ':' '\n' < "$list"))
  for aar in "${aars[@]}"; do
    d=$dir/$(basename "$aar" .aar)
    [ -f "$d/.done" ] && [ "$d/.done" -nt "$aar" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    # aapt 10 rejects a format on a framework attr inside <declare-styleable>, and the <id> tag
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*/values*' -exec \
      sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g; s/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    [ -f "$d/classes.jar" ] && new+=("$d/classes.jar")
    touch "$d/.done"
  done
  [ ${#new[@]} -gt 0 ] && java "$HERE/Jetify.java" "${new[@]}" >&2
  for aar in "${aars[@]}"; do
    d=$dir/$(basename "$aar" .aar)
    if [ ! -f "$classes/.unpacked-$(basename "$d")" ]; then
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] || continue
        (cd "$classes" && jar xf "$j")
      done
      touch "$classes/.unpacked-$(basename "$d")"
    fi
    echo "$d"
  done
}

# the app's classes are all compiled anew each build: start target/classes from the libraries' classes alone,
# so that no class of a file now kept out is left over from an earlier build
rm -rf "$TARGET/classes"
mapfile -t MAIN_AARS < <(unpack "$TARGET/aars.txt" "$TARGET/aars" "$TARGET/classes")
mapfile -t TEST_AARS < <(unpack "$TARGET/test-aars.txt" "$TARGET/test-aars" "$TARGET/test-classes")
rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"
echo "android-prep: ${#MAIN_AARS[@]} AARs -> target/classes, ${#TEST_AARS[@]} test AARs -> target/test-classes"

# 3. stand-in native libraries (System.loadLibrary finds them through java.library.path)
if [ -d "$BASE/stubs/native" ]; then
  mkdir -p "$TARGET/native"
  JINC=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")/include
  for c in "$BASE"/stubs/native/*.c; do
    [ -f "$c" ] || continue
    so=$TARGET/native/lib$(basename "$c" .c).so
    [ -f "$so" ] && [ "$so" -nt "$c" ] && continue
    gcc -shared -fPIC -O2 -I"$JINC" -I"$JINC/linux" -o "$so" "$c"
  done
fi

# 4. resources: app first (leftmost -S wins), then the stand-ins', then the libraries'
S_ARGS=(-S "$BASE/src/main/res")
[ -d "$BASE/stubs/res" ] && S_ARGS+=(-S "$BASE/stubs/res")
# own packages whose R the sources use (imports and fully qualified names), the manifest package aside
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mapfile -t PKGS < <(grep -RhoE '(import [a-z][a-z0-9_.]*\.R;|[a-z][a-z0-9_]*(\.[a-z][a-z0-9_]*)+\.R\.[a-z]+\.)' "$SRC" \
  | sed -E 's/^import //; s/\.R[;.].*$//' | grep -v -x -e android -e "$APP_PKG" | sort -u)
for d in "${MAIN_AARS[@]}"; do
  [ -d "$d/res" ] && S_ARGS+=(-S "$d/res")
  [ -s "$d/R.txt" ] || continue
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

STAMP=$TARGET/aapt.args
ARGS="${S_ARGS[*]} $EXTRA"
RES_DIRS=("$BASE/src/main/res" "$MANIFEST" "$TARGET/aars.txt")
[ -d "$BASE/stubs/res" ] && RES_DIRS+=("$BASE/stubs/res")
if [ -f "$OUT" ] && [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$ARGS" ] && [ -d "$GEN" ] &&
   [ -z "$(find "${RES_DIRS[@]}" -newer "$OUT" -print -quit)" ]; then
  echo "android-prep: resources up to date"
  exit 0
fi
rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${S_ARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$OUT"
echo "$ARGS" > "$STAMP"
echo "android-prep: wrote $OUT and $(find "$GEN" -name R.java | wc -l) R.java files"
