#!/usr/bin/env bash
# Unpacks the AARs in target/aar, puts their classes on the class path and links the app's and their resources
# with Debian's aapt into R classes and target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd target
res=() packages=()
for aar in aar/*/*.aar; do
	dir=${aar%.aar}
	rm -rf "$dir" && unzip -q "$aar" -d "$dir"
	case $aar in aar/main/*) classes=classes ;; *) classes=test-classes ;; esac
	[ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $classes
	[ ! -s "$dir/R.txt" ] || packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
	[ ! -d "$dir/res" ] || res+=(-S "$dir/res")
done
# Debian's aapt takes no <id name="x"/>
find aar -path '*/res/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
	-J generated-sources/r -F resources.ap_
