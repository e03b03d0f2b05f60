#!/bin/bash
# Unpacks the AARs (their classes go to target/classes) and makes R.java for the app, for each package whose R the code imports and for each unpacked AAR,
# and the resources file (resources.ap_) that Robolectric reads. Called by the build (pom.xml).
set -e
aars=$1; target=$2; framework=$3
cd "$(dirname "$0")/.."
gen=$target/generated-sources/r
mkdir -p "$gen" "$aars" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar); stamp=$target/classes/META-INF/aar-$(basename "$f" .aar)
  [ -f "$stamp" ] && [ "$stamp" -nt "$f" ] && continue
  rm -rf "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$target/classes"; done
  mkdir -p "$target/classes/META-INF"; touch "$stamp"
done
# com.zenvitec.mediation.admob.R is a source file with fixed numbers: no R is made for it.
pkgs=(com.zenvitec.buzzscreen.sdk com.zenvitec.locker com.zenvitec.buzzad.benefit.pop
  com.zenvitec.buzzad.benefit.presentation.feed com.zenvitec.buzzad.benefit.base
  com.zenvitec.buzzad.benefit.nativead com.zenvitec.baro com.zenvitec.adnadloader com.zenvitec.buzzvideo
  com.zenvitec.weather com.zenvitec.buzzresource com.privinex.sdk offerwall.sdk.core com.miletix.res io.eldavik.hover)
res=()
for d in "$aars"/*/; do
  # the support library's compat resources are androidx.core's under the same names, with other attribute formats
  [ -d "$d/res" ] && [[ $d != */com.android.support.support-compat/ ]] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$framework" -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
