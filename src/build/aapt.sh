#!/usr/bin/env bash
# Compiles the app's and the AARs' resources with Debian's aapt (v1, API 29 framework):
#  - R.java for the app package and, via --extra-packages, cz.garrolix.android.common and every AAR package with resources
#  - a resources apk (-F) that Robolectric loads in its default (binary) resources mode
#  - com/android/tools/test_config.properties telling Robolectric where the apk and manifest are
# Usage: aapt.sh <basedir> <app package>
set -euo pipefail
BASE=$1
APP_PKG=$2
T="$BASE/target"
AARS="$T/aars"
RDIR="$T/generated-sources/r"
APK="$T/resources.ap_"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

res_args=(-S "$BASE/src/main/res")
pkgs=(cz.garrolix.android.common)
for d in "$AARS"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] || continue
  [ "$pkg" = "$APP_PKG" ] && continue
  res_args+=(-S "$d/res")
  pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")

rm -rf "$RDIR"; mkdir -p "$RDIR"
aapt package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$RDIR" \
  -F "$APK"

cfg="$T/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOT
android_resource_apk=$APK
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
EOT
echo "aapt: R for $APP_PKG + ${#pkgs[@]} more packages; apk $APK"
