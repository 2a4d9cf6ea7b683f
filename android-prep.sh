#!/bin/bash
# Unpacks the AARs copied by the dependency plugin (classes into the class path) and runs Debian's aapt
# over the app's and the libraries' resources: R classes and the resource apk Robolectric reads.
set -euo pipefail
base=$1; target=$2
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
fw=/usr/share/android-framework-res/framework-res.apk
un=$target/aar
rm -rf "$un"; mkdir -p "$un" "$target/classes" "$target/test-classes" "$target/aapt"
rm -rf "$target/generated-sources/aapt"; mkdir -p "$target/generated-sources/aapt"
resdirs=(-S "$base/src/main/res"); pkgs=()
unpack() { # aar classesdir
  local n d; n=$(basename "$1" .aar); d=$un/$n
  unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
  # aapt 1 doesn't know aapt2's <id name="x"/> shorthand: rewrite it as <item type="id" name="x"/>
  if [ -d "$d/res" ]; then
    grep -rlZ '<id ' "$d/res" --include='*.xml' | xargs -0r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
  fi
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then resdirs+=(-S "$d/res"); fi
  # an R class is only needed for libraries whose code references R (non-empty R.txt)
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for f in "$target"/aars/*.aar; do unpack "$f" "$target/classes"; done
for f in "$target"/aars-test/*.aar; do unpack "$f" "$target/test-classes"; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${resdirs[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/aapt/resources.ap_"
