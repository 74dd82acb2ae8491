#!/usr/bin/env bash
# Copies the sources (less build-excludes.txt, plus stubs/android) into target/main-java, unpacks the AARs
# (classes into target/classes, resources made readable for aapt v1), then aapt builds R and the resource APK.
set -euo pipefail
T=target; rm -rf $T/aar $T/generated-sources/r $T/main-java; mkdir -p $T/aar $T/classes $T/generated-sources/r $T/main-java
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | grep -vxFf <(grep -v '^#' ../../../build-excludes.txt | sed '/^$/d') | tar -cf - -T - | tar -xf - -C ../../../$T/main-java)
[ -d stubs/android ] && cp -r stubs/android/. $T/main-java/
S=(); P=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    python3 sanitize-res.py "$d/res" "$d/res-aapt"; S+=(-S "$d/res-aapt")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
P+=(com.obteza.android.trackvigilante.common com.obteza.android.trackvigilante.reports com.obteza.andriod.trackvigilante.domain com.obteza.andriod.trackvigilante.rounds com.obteza.andriod.trackvigilante.routes)
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
pk=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$pk" -F $T/resources.ap_
