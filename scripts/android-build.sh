#!/usr/bin/env bash
# Android part of the Maven build (called by antrun in generate-sources):
# unpacks each AAR in target/aars, puts its classes on the class path, compiles the app's and the
# libraries' resources with Debian's aapt into target/resources.ap_ and writes the R classes.
# Usage: android-build.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
T=$1; FW=$2
B=$(cd "$(dirname "$0")/.." && pwd)
GEN=$T/generated-sources/r
mkdir -p "$T/aar" "$T/classes" "$GEN" "$T/rtxt"
resdirs=()
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  n=$(basename "$aar" .aar); d=$T/aar/$n
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      # what Debian's aapt (API 29) rejects: folders for API 30 and up, <id>, formats of android: attrs,
      # forward @id references, percent dimens; android:lStar (API 31) becomes an app attr with the same R name
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<id name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
        s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
        s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g;
        s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
        s/<dimen name="([^"]+)">(\d+)%<\/dimen>/<item name="$1" type="fraction">$2%<\/item>/g;'
      find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$T/classes"
    done
    touch "$d/.done"
  fi
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
done
# ACRA 4 is built on the old support library
java -cp "$T/build-tools/*" "$B/scripts/Jetify.java" "$T/classes/org/acra"
# test-scope AARs (androidx.test): classes only, for the test class path
for aar in "$T"/aars-test/*.aar; do
  [ -e "$aar" ] && [ ! -e "$T/aars/$(basename "$aar")" ] || continue
  mkdir -p "$T/test-classes"
  unzip -p "$aar" classes.jar > "$T/aar-test.jar" && unzip -q -o "$T/aar-test.jar" -x 'META-INF/*' -d "$T/test-classes"
done
rm -f "$T/aar-test.jar"
aapt package -f --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" -I "$FW" -A "$B/src/main/assets" \
  -S "$B/src/main/res" "${resdirs[@]}" -m -J "$GEN" --output-text-symbols "$T/rtxt" -F "$T/resources.ap_"
java "$B/scripts/LibraryR.java" "$T/rtxt/R.txt" "$GEN" "$T"/aar/*/
