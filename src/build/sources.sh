#!/usr/bin/env bash
# Lays out the sources the build compiles: src/main/java and stubs/ copied into target/build-src, less every path
# that build/left-out.txt names (a file, or a folder ending in /; '#' starts a comment).
# Usage: sources.sh <basedir>
set -euo pipefail
BASE=$1
OUT="$BASE/target/build-src"
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE"
mapfile -t left < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/left-out.txt | grep -v '^$' || true)
n=0
while IFS= read -r -d '' f; do
  skip=
  for p in "${left[@]}"; do
    case "$p" in
      */) [[ "$f" == "$p"* ]] && { skip=1; break; } ;;
      *) [[ "$f" == "$p" ]] && { skip=1; break; } ;;
    esac
  done
  [ -n "$skip" ] && continue
  rel=${f#src/main/java/}; rel=${rel#stubs/}
  mkdir -p "$OUT/$(dirname "$rel")"
  cp "$f" "$OUT/$rel"
  n=$((n+1))
done < <(find src/main/java stubs -path stubs/server -prune -o -type f \( -name '*.kt' -o -name '*.java' \) -print0 2>/dev/null)
echo "sources: $n files into $OUT"
