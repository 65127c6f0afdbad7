#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies has put every AAR
# in target/aar/. Needs Debian's aapt + android-framework-res (aapt v1) and unzip.
#  1. unzips each AAR to target/aar/<name>/, and its classes.jar (+ libs/*.jar) into target/classes
#  2. aapt v1: src/main/res overlaid with every AAR's res/ -> target/resources.ap_ (read by Robolectric, with the
#     assets stored uncompressed for openFd), R.java for the app package and for every AAR package with resources
#  3. javac: those R.java files -> target/classes
# R ids are inlined into app classes: deleting target/maven-status makes javac recompile all Java sources.
set -euo pipefail
cd "$(dirname "$0")/../.."
mkdir -p target/classes
res=(-S src/main/res) pkgs=()
for aar in target/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -rf target/r && mkdir -p target/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets -0 "")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/r -F target/resources.ap_
javac -nowarn -encoding UTF-8 -d target/classes $(find target/r -name R.java)
rm -rf target/maven-status
