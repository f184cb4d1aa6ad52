#!/usr/bin/env bash
set -euo pipefail
cd "$(dirname "$0")"
t=target/aar d=target/classes
mkdir -p $t/gen
# Lines of "group version artifact...", a jar's artifact ending in .jar.
while read -r g v as; do
  [ $g = test: ] && d=target/test-classes && continue
  for a in $as; do
    p=aar
    [[ $a == *.jar ]] && p=jar a=${a%.jar}
    f=$t/$a-$v.$p
    [ -f $f ] || mvn -q -B dependency:copy -Dartifact=$g:$a:$v:$p -DoutputDirectory=$t
    if [ $p = aar ]; then
      unzip -qo $f -d ${f%.aar}
      f=${f%.aar}/classes.jar
    fi
    unzip -qo $f -d $d
  done
done <<'LIST'
androidx.compose.ui 1.7.6 ui-android ui-geometry-android ui-graphics-android ui-text-android ui-unit-android ui-util-android ui-tooling-preview-android
androidx.compose.animation 1.7.6 animation-android animation-core-android
androidx.compose.foundation 1.7.6 foundation-android foundation-layout-android
androidx.compose.runtime 1.7.6 runtime-android runtime-saveable-android
androidx.compose.material 1.7.6 material-ripple-android
androidx.compose.material3 1.3.1 material3-android
androidx.activity 1.9.3 activity activity-compose
androidx.core 1.13.1 core core-ktx
androidx.lifecycle 2.8.7 lifecycle-runtime-android lifecycle-runtime-compose-android lifecycle-viewmodel-android lifecycle-viewmodel-savedstate lifecycle-common-jvm.jar
androidx.savedstate 1.2.1 savedstate
androidx.arch.core 2.2.0 core-runtime core-common.jar
androidx.customview 1.0.0 customview-poolingcontainer
androidx.tracing 1.0.0 tracing
androidx.emoji2 1.3.0 emoji2
androidx.collection 1.4.4 collection-jvm.jar
test:
androidx.compose.ui 1.7.6 ui-test-android ui-test-junit4-android
androidx.test 1.7.0 core
androidx.test 1.8.0 monitor
androidx.test.ext 1.3.0 junit
androidx.test.espresso 3.7.0 espresso-core espresso-idling-resource
androidx.test.services 1.6.0 storage
org.jetbrains.kotlinx 1.8.1 kotlinx-coroutines-test-jvm.jar
org.hamcrest 3.0 hamcrest.jar
LIST
# Debian's aapt is Android 10's: it takes no <id> tag and has no android:lStar.
sed -i 's/<id name=/<item type="id" name=/; s/"android:lStar"/"android_lStar" format="float"/' $t/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $(printf -- '-S %s ' $t/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F target/res.apk \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/*/AndroidManifest.xml | paste -sd:)
# src holds the app's own R.
rm $t/gen/app/casino/pin_up/R.java
javac -nowarn -d target/classes $(find $t/gen -name R.java)
