#!/usr/bin/env bash
# Build step run by Maven before compiling: unpacks the AARs that Maven copied into target/aar,
# puts their classes on the class path (target/classes), runs aapt over the app's and the AARs'
# resources (R with constant ids for the app and every AAR package, and the resource apk), and
# writes the config through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # The app's own source holds firebase-common's DefaultUserAgentPublisher: that one is built.
      [ -f "$j" ] && unzip -qo "$j" -d $t/classes -x 'META-INF/*' \
        'com/google/firebase/platforminfo/DefaultUserAgentPublisher*' 2>/dev/null || true
    done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.ixvitra.manga.spectrum
PROPS
