#!/usr/bin/env bash
# Makes R and target/resources.ap_ with Debian's aapt from src/main/res and the AARs' resources,
# unpacks the AARs' classes into target/classes and writes Robolectric's test_config.properties.
# Run by Maven in generate-sources, from target/, with the framework-res.apk as $1.
set -e
base=$(cd .. && pwd)
mkdir -p generated-sources/r classes test-classes/com/android/tools
S="-S $base/src/main/res"
P=""
for f in aars/*.aar; do
  d=aars/$(basename "$f" .aar)
  rm -rf "$d"; unzip -q -o "$f" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -q -o "$d/classes.jar" -d classes -x 'META-INF/*'
  [ ! -d "$d/res" ] || S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -I "$1" -M "$base/src/main/AndroidManifest.xml" \
  -J generated-sources/r -F resources.ap_ --extra-packages "${P#:}" $S
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.bullray.biolo\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" "$base/src/main/assets" \
  > test-classes/com/android/tools/test_config.properties
