#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. copies src/main/java and stubs/java to target/src, leaving out the files named in
#     build-excludes.txt (first-commit files that do not compile yet; the list only shrinks);
#  2. unpacks each AAR (target/aar-files, copied there by Maven) and puts its classes on the
#     class path (androidx.test:monitor's on the test class path only); the classes of the AARs
#     named in build/support-libs.txt are pointed from the support library at androidx first;
#  3. fits the kotlin-android-extensions compiler plugin to kotlin-maven-plugin's compiler;
#  4. runs Debian's aapt over src/main/res and each AAR's res: R.java for the app and every
#     package in build/r-packages.txt, and target/app.ap_ that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-libs $T/generated-sources/r $T/aars

rm -rf $T/src && mkdir -p $T/src
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' \
    | { grep -vxF -f ../../../build-excludes.txt || true; } | tar -cf - -T -) | tar -xf - -C $T/src
if [ -d stubs/java ]; then (cd stubs/java && tar -cf - .) | tar -xf - -C $T/src; fi

for f in $T/aar-files/*.aar; do
    d=$T/aars/$(basename "$f" .aar)
    [ -d "$d" ] || unzip -qo "$f" -d "$d"
done

res_args=()
packages=()
for aar in $T/aars/*/; do
    name=$(basename "$aar")
    dest=$T/classes
    case "$name" in androidx.test.*) dest=$T/test-libs;; esac
    if [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.extracted" ]; then
        if grep -qxF "$name" build/support-libs.txt; then
            java -cp "$T/tools/*" build/Relocate.java "$aar/classes.jar" "$dest"
        else
            unzip -qo "$aar/classes.jar" -d "$dest" -x 'META-INF/*' >/dev/null
        fi
        for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$dest" -x 'META-INF/*' >/dev/null; done
        touch "$aar/.extracted"
    fi
    [ "$dest" = $T/test-libs ] && continue
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

# kotlin-android-extensions (kotlinx.android.synthetic) is published for the shaded Kotlin compiler;
# kotlin-maven-plugin runs the plain one, so the plugin is pointed back at com.intellij.
kae=$T/tools/kotlin-android-extensions-$(sed -n 's:.*<kotlin.version>\(.*\)</kotlin.version>.*:\1:p' pom.xml).jar
if [ ! -f $T/tools/android-extensions-cli.jar ] || [ "$kae" -nt $T/tools/android-extensions-cli.jar ]; then
    java -cp "$T/tools/*" build/Relocate.java org/jetbrains/kotlin/com/intellij/=com/intellij/ "$kae" $T/tools/android-extensions-cli.jar
fi

while read -r pkg; do [ -n "$pkg" ] && packages+=("$pkg"); done < <(grep -v '^#' build/r-packages.txt)

extra=$(IFS=:; echo "${packages[*]}")
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${asset_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$extra"
# The app module's own R (com.renmera.coach.R) has constant ids, as in an Android app build, so that
# its code may switch on them; the library packages keep non-constant ids. Same resource table, same ids.
rm -rf $T/r-app && mkdir -p $T/r-app
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/r-app
cp $T/r-app/com/renmera/coach/R.java $T/generated-sources/r/com/renmera/coach/R.java
