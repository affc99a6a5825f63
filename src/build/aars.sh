#!/usr/bin/env bash
# Explodes the AARs that maven-dependency-plugin copied (its unpack goals fail on AARs):
#   target/aar-files/main/*.aar -> target/aars/<name>/ (res/, AndroidManifest.xml), classes.jar + libs/*.jar -> target/classes
#   target/aar-files/test/*.aar -> target/test-aars/<name>/,                       classes.jar + libs/*.jar -> target/test-classes
# Usage: aars.sh <basedir>
set -euo pipefail
T="$1/target"
# Always start from empty class dirs: stale Hilt outputs there make Hilt skip the root on a second build.
rm -rf "$T/classes" "$T/kotlin-classes" "$T/kapt-classes"
explode() { # <aar dir> <unpack dir> <classes dest>
  local src=$1 unpack=$2 dest=$3 n=0
  [ -d "$src" ] || return 0
  mkdir -p "$dest"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    local name d
    name=$(basename "$aar" .aar)
    d="$unpack/$name"
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || [ $? -eq 11 ]
    if [ -d "$d/res" ]; then
      # aapt v1 does not know aapt2's short form <id name="x"/>
      grep -rlE '<id name=' "$d/res" --include='*.xml' | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
      # core 1.7+ declares <attr name="android:lStar"/> (API 31); framework-res 29 has no such attr
      grep -rl 'name="android:lStar"' "$d/res" --include='*.xml' | xargs -r sed -i 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g' || true
      grep -rl 'android:lStar' "$d/res" --include='*.xml' | xargs -r sed -i -E 's#[[:space:]]android:lStar="[^"]*"##g' || true
      # constraintlayout re-declares framework attrs with a format: "has already been defined"
      grep -rlE '<attr format="[^"]+" name="android:' "$d/res" --include='*.xml' | xargs -r sed -i -E 's#<attr format="[^"]+" name="(android:[^"]+)"#<attr name="\1"#g' || true
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' || [ $? -eq 11 ]
    done
    n=$((n+1))
  done
  echo "aars: $n AARs from $src -> $dest"
}
explode "$T/aar-files/main" "$T/aars" "$T/classes"
explode "$T/aar-files/test" "$T/test-aars" "$T/test-classes"
