#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1 and puts their classes into $2/classes, on the compile
# and test class paths; makes with aapt R for the app and each library package, and the compiled
# resources that Robolectric reads; writes $2/classpath.txt (for ../shared/gaps.py --cp).
set -euo pipefail
aars=$1 target=$2 classpath=$3
res=() packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" "$target/classes" && unzip -qq -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
    done
  fi
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
echo "$target/classes:$classpath" > "$target/classpath.txt"
mkdir -p "$target/generated-sources/r"
assets=() && [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" 2> >(grep -v "has no default translation" >&2)
