#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (runtime) and target/aars-test (test only),
# puts their classes on the class path, links the app's resources with the libraries' through
# Debian's aapt (R classes for every package, target/resources.ap_) and writes Robolectric's
# test_config.properties. Run by exec-maven-plugin in generate-sources.
set -euo pipefail
base=$(cd "${1:-.}" && pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar" "$t/lib-res" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/aapt"

unpack() { # aar, destination of its classes
  local a=$1 dest=$2 n d
  n=$(basename "$a" .aar); d=$t/aar/$n
  if [ ! -d "$d" ]; then mkdir -p "$d"; (cd "$d" && jar xf "$a"); fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$dest" && jar xf "$j" && rm -f META-INF/MANIFEST.MF)
  done
  echo "$d"
}

res_args=(); pkgs=()
for a in "$t"/aars/*.aar; do
  d=$(unpack "$a" "$t/classes")
  n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r=$t/lib-res/$n
    if [ ! -d "$r" ]; then
      cp -r "$d/res" "$r"
      # aapt v1 (API 29) reads neither newer folders nor some newer forms: rewrite a copy.
      find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"[[:space:]]*\/>/d' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
      find "$r" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    res_args+=(-S "$r")
  fi
done
for a in "$t"/aars-test/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$t/aars/$(basename "$a")" ] && continue
  unpack "$a" "$t/test-classes" >/dev/null
done

extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx 'com.pelledex.gallery' | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
gen=$t/generated-sources/aapt
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$gen" -F "$t/resources.ap_" \
  --custom-package com.pelledex.gallery --extra-packages "$extra"
# The lStar attribute was dropped above; androidx.core reads it under its android: name.
grep -rl 'int ColorStateListItem_lStar' "$gen" | while read -r f; do
  grep -q 'ColorStateListItem_android_lStar' "$f" ||
    sed -i 's/^\( *\)public static \(final \)\?int ColorStateListItem_lStar *= *\([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \3;/' "$f"
done || true

# The build set: build/sources/java-*.txt and kotlin-*.txt list the files (or folders) that compile, one area
# a file. javac sees only the listed Java files (linked into target/java-src under their package paths).
jsrc=$t/java-src
rm -rf "$jsrc" && mkdir -p "$jsrc"
listed() { cat "$base"/build/sources/$1-*.txt 2>/dev/null | sed 's/#.*//' | grep -v '^[[:space:]]*$' || true; }
listed java | while read -r entry; do
  find "$base/$entry" -name '*.java' | while read -r f; do
    rel=${f#"$base"/}; rel=${rel#src/main/java/}; rel=${rel#stubs/}
    mkdir -p "$jsrc/$(dirname "$rel")" && ln -sf "$f" "$jsrc/$rel"
  done
done
listed kotlin | sed "s#^#$base/#" > "$t/kotlin-sources.txt"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.pelledex.gallery
PROPS
