#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes in target/classes, and runs aapt once over
# the app's resources and every AAR's, writing each package's R and target/resources.ap_.
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"; out="$target/unpacked-aars"; gen="$target/generated-sources/r"
mkdir -p "$out" "$gen" "$target/classes"
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$out/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$target/classes" -x "META-INF/*" 2>/dev/null || true
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done
# src/test/assets (test data: an icon pack's appfilter) goes into target/resources.ap_ with src/main/assets.
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$root/src/main/res" "${res_args[@]}" \
  $( [ -d "$root/src/main/assets" ] && echo "-A $root/src/main/assets" ) \
  $( [ -d "$root/src/test/assets" ] && echo "-A $root/src/test/assets" ) \
  --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"
