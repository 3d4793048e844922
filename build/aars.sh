#!/usr/bin/env bash
# Run by the pom (generate-sources) in the folder where maven-dependency-plugin copied the AARs.
# Unpacks each AAR, puts its classes with the app's classes, and makes with Debian's aapt every R class the
# code imports and each AAR's own (one set of ids), and the resource package that Robolectric reads.
# Arguments: base dir, classes dir, R sources dir, framework-res.apk, resource package to write.
set -euo pipefail
base=$1 classes=$2 rsrc=$3 framework=$4 apk=$5
res=() pkgs=()
for a in *.aar; do
  n=$(basename "$a" .aar)
  rm -rf "$n"; mkdir "$n"; unzip -q -o "$a" -d "$n"
  if [ -f "$n/classes.jar" ]; then unzip -q -o "$n/classes.jar" -d "$classes" -x 'META-INF/*'
    # Kotlin finds a library's top-level functions (e.g. repeatOnLifecycle) through its module file
    unzip -q -o "$n/classes.jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; fi
  if [ -d "$n/res" ]; then
    # this aapt does not read <id name="x"/> in values files
    find "$n/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$PWD/$n/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -1)")
done
pkgs+=($(grep -rhoE '^import [a-zA-Z0-9_.]+\.R;?$' "$base/src/main/java" | sed 's/import //;s/\.R;\?$//'))
main=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$main" | sort -u | paste -sd:)
mkdir -p "$rsrc"
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$rsrc" --extra-packages "$extra" -F "$apk"
