#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that
# copy-dependencies put in target/aar, puts their classes on the class path
# (target/classes) and generates R for the app and every library package with
# Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=()
pkgs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  mkdir -p "$dir"
  unzip -qqo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && { unzip -qqo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && { unzip -qqo "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }; done
  # SuperRecyclerView and UltimateRecyclerView both declare a SwipeLayout
  # styleable, with clashing attr formats; the app uses neither SwipeLayout
  case "$name" in com.malinskiy.superrecyclerview-*)
    sed -i 's|<declare-styleable name="SwipeLayout">.*</declare-styleable>||' "$dir/res/values/values.xml";; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# the other R packages the code and the stand-ins name
pkgs+=(com.selberix.jxb.course com.chad.library com.keyboard.view)
for d in src/main/res stubs/res; do [ -d "$d" ] && res_args=(-S "$d" "${res_args[@]}"); done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra" 2>&1 | { grep -v "libpng warning" || true; }
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.selberix.fspackage
PROPS
