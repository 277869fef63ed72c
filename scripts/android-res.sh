#!/usr/bin/env bash
# Puts the AAR libraries of scripts/aars.txt on the class path and makes R, and ButterKnife's R2,
# from src/main/res and the AARs' res with Debian's aapt.
set -eu
t=target
rm -rf $t/aar $t/r
mkdir -p $t/aar $t/r $t/classes
# no AAR resolves as a dependency (their POMs name AARs as jars): copy them flat
{ echo "<project><modelVersion>4.0.0</modelVersion><groupId>aars</groupId><artifactId>aars</artifactId><version>1</version>
<build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.6.1</version><configuration><artifactItems>"
  while IFS=: read -r g a v; do
    echo "<artifactItem><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type></artifactItem>"
  done < scripts/aars.txt
  echo "</artifactItems><outputDirectory>dependency</outputDirectory></configuration></plugin></plugins></build></project>"; } > $t/aars.xml
mvn -B -q -f $t/aars.xml dependency:copy
res=()
for f in $t/dependency/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  # the support library's res clash with androidx core's: classes only
  [[ -d $d/res && $d != *support-* ]] || continue
  grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/'
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/resources.ap_ --output-text-symbols $t
r=$t/r/com/meta/games/R.java
for p in com.soltefen.login me.jessyan.armscomponent.commonres; do
  mkdir -p $t/r/${p//.//} && sed "s/^package .*;/package $p;/" $r > $t/r/${p//.//}/R.java
done
sed 's/class R /class R2 /' $t/r/com/soltefen/login/R.java > $t/r/com/soltefen/login/R2.java
# each AAR's R: the names in its R.txt, with the app's values
for d in $t/aar/*; do
  [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  mkdir -p $t/r/${p//.//}
  awk -v pkg="$p" 'NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    ($2 " " $3) in val { if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static " $1 " " $3 " = " val[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
      for (i = 1; i <= n; i++) print "  public static final class " order[i] " {\n" body[order[i]] "  }"
      print "}" }' $t/R.txt "$d/R.txt" > $t/r/${p//.//}/R.java
done
