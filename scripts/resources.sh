#!/usr/bin/env bash
# Build step (called by Maven in generate-sources): unpacks every AAR that Maven copied to target/aar,
# puts its classes into target/classes, makes its res/ readable by Debian's aapt v1, and runs aapt over
# the app's res/ and all library res/ to write R.java and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; X=$T/aar/x
mkdir -p "$X" "$T/classes" "$T/generated-sources/r"
res_args=(); pkgs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar); d=$X/$name
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    if [ -d "$d/res" ]; then
      rm -rf "$d"/res/*-v3[0-9]
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# the PDF export loads assets/fonts/FreeSans.ttf (Debian's fonts-freefont-ttf)
mkdir -p "$T/classes/assets/fonts"
cp -u /usr/share/fonts/truetype/freefont/FreeSans.ttf "$T/classes/assets/fonts/"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
