#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, puts their classes on the class
# path (target/aar-classes for kotlinc, target/classes for javac and the tests), then links
# one resource package (target/resources.ap_) and writes the R classes of the app, of the code's
# own packages and of each library, plus the test config that hands the package to Robolectric.
set -euo pipefail
FRAMEWORK=$1
T=${2:-target}
rm -rf "$T/aar-classes"
mkdir -p "$T/aars" "$T/aar-classes" "$T/assets" "$T/generated-sources/r" "$T/generated-test-config/com/android/tools"
res=() pkgs=()
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/aar-classes"; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$T/assets/"; fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# kotlinc reads them from aar-classes; javac and the tests from the output folder.
mkdir -p "$T/classes" && cp -al --remove-destination "$T/aar-classes/." "$T/classes/"
# The code's own packages that use R unqualified (presentation/* and network hold their own R.java).
pkgs+=(de.pelroro.dlf24 de.pelroro.dlf24.audioplayer de.pelroro.dlf24.ui.audioplayer de.pelroro.dlf24.ui.common
       de.pelroro.dlf24.ui.legal de.pelroro.dlf24.ui.newsdetails de.pelroro.dlf24.ui.newslist de.pelroro.dlf24.ui.settings)
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$T/assets/"; fi
extra=$(printf '%s\n' "${pkgs[@]}" | grep . | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A "$T/assets" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/generated-test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath "$T")/resources.ap_
android_custom_package=de.quatetor.dlf24
PROPS
# Copied anew by the next build, so that an AAR left from an earlier version is not read again.
rm -rf "$T/aar-files"
