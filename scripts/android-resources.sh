#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy-dependencies
# has put the AARs into target/aars/main (compile+runtime scope) and target/aars/all (every scope).
#   - unpacks each AAR; its classes.jar (and libs/*.jar) go to target/classes,
#     or to target/test-classes for AARs that only the tests use (androidx.test:monitor ...)
#   - runs aapt (v1) over the app's res + every AAR's res: R.java for the app and for every
#     library package (same ids), plus a binary resource apk
#   - writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
# usage: android-resources.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail

BASE=$(cd "${1:-.}" && pwd)
BUILD=${2:-$BASE/target}
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
AARS=$BUILD/aars
EXPLODED=$BUILD/aars/exploded
GEN=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_
TEST_CONFIG_DIR=$BUILD/test-classes/com/android/tools

command -v aapt >/dev/null || { echo "aapt not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found (apt-get install android-framework-res)" >&2; exit 1; }

# copy-dependencies never deletes: drop this run's copies when done, so an AAR whose version
# changed is not merged twice next time (stale classes in target/classes need 'mvn clean')
trap 'rm -rf "$AARS/main" "$AARS/all"' EXIT
rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$BUILD/classes" "$BUILD/test-classes" "$TEST_CONFIG_DIR"

app_pkg=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
res_args=(-S "$APP_RES")
# resources that the stand-ins in stubs/ bring, merged like a library's
if [ -d "$BASE/stubs/res" ]; then res_args+=(-S "$BASE/stubs/res"); fi
extra_pkgs=()

shopt -s nullglob
for aar in "$AARS"/all/*.aar; do
  name=$(basename "$aar" .aar)
  if [ -f "$AARS/main/$name.aar" ]; then dest=$BUILD/classes; else dest=$BUILD/test-classes; fi
  dir=$EXPLODED/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 rejects the <id name="x"/> shorthand (lifecycle 2.3+, savedstate 1.1+, activity 1.2+)
    find "$dir/res" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # a library needs its own R class when it has resources or refers to any (R.txt not empty)
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && { [ -s "$dir/R.txt" ] || [ -d "$dir/res" ]; }; then
    extra_pkgs+=("$pkg")
  fi
done

extra=$(printf '%s\n' "${extra_pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
if [ -d "$APP_ASSETS" ]; then asset_args=(-A "$APP_ASSETS"); fi

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  -F "$APK"

{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$APK"
  echo "android_custom_package=$app_pkg"
  if [ -d "$APP_ASSETS" ]; then echo "android_merged_assets=$APP_ASSETS"; fi
} > "$TEST_CONFIG_DIR/test_config.properties"

echo "android-resources: ${#extra_pkgs[@]} library packages, R.java in $GEN, resources in $APK"
