#!/bin/bash
# Makes the Android parts that Maven cannot, before the compilers run:
# - each AAR's classes onto the class path (target/classes), with its res/ and package name;
# - R.java for the app, for the project's own R packages and for every AAR package (Debian's aapt),
#   and the linked resources that Robolectric loads;
# - Java classes for src/main/proto/*.proto (protoc);
# - target/main-src: src/main/java less the files listed in excluded-sources.txt (symbolic links).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p src/main/assets
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes
res=(); pkgs=()
for f in $T/aar/*.aar; do
  d=${f%.aar}; [ -d "$d" ] && continue
  unzip -qo "$f" -d "$d"
  # aapt (v1) knows ids only as <item type="id">
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"[^/]*/>|<item type="id" name="\1"/>|g' {} +
done
for d in $T/aar/*/; do
  # AARs built on the old support library get the AndroidX names, as Jetifier gives them.
  [ -f "$d/classes.jar" ] && python3 tools/jetify.py "$d/classes.jar" && (cd $T/classes && unzip -qo "../../$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "../../$j"); done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$([ -f "$d/AndroidManifest.xml" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" -o -f "$d/R.txt" ] && pkgs+=("$p")
done
# The project's own packages whose code reads an R of its own (one resource table for all of them).
pkgs+=($(grep -v '^#' tools/r-packages.txt))
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
# A first-commit file R$x.java is that package's R.x: the generated R leaves out its own copy of x.
for f in $(cd src/main/java && find . -name 'R$*.java'); do
  r=$T/generated-sources/r/$(dirname "$f")/R.java; t=$(basename "$f" .java); t=${t#R\$}
  [ -f "$r" ] && sed -i "/public static final class $t {/,/^    }/d" "$r"
done
# Java classes for the .proto files of src/main/proto, with the protoc that matches protobuf-java.
rm -rf $T/generated-sources/proto; mkdir -p $T/generated-sources/proto
protos=$(find src/main/proto -name '*.proto' 2>/dev/null || true)
if [ -n "$protos" ]; then
  pc=$T/protoc/protoc-3.21.12-linux-$([ "$(uname -m)" = aarch64 ] && echo aarch_64 || echo x86_64).exe
  chmod +x "$pc"; "$pc" -I src/main/proto --java_out=$T/generated-sources/proto $protos
fi
rm -rf $T/main-src; mkdir -p $T/main-src
cp -as "$PWD/src/main/java/." $T/main-src/
{ grep -v '^\s*\(#\|$\)' excluded-sources.txt || true; } | sed 's/\s.*//' | (cd $T/main-src && xargs -r rm -f)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=
P
