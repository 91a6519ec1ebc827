#!/usr/bin/env python3
"""The build's resource step (run by Maven in generate-sources).

Unpacks the AARs that maven-dependency-plugin copied to target/aar/{compile,test}: their classes
go to target/classes (test AARs to target/test-classes). Links src/main/res with the libraries'
res by Debian's aapt (v1, API 29 framework), writing R for the app and every library package,
the resource apk target/resources.ap_, and Robolectric's com/android/tools/test_config.properties.
aapt v1 cannot read some newer resource forms; they are rewritten in the unpacked copies only.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1])
TARGET = os.path.join(BASE, "target")
UNPACKED = os.path.join(TARGET, "aar-unpacked")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# framework attributes newer than API 29
NEW_ATTRS = ["lStar"]


def unpack_classes(aar_dir, dest):
    jars = [os.path.join(aar_dir, "classes.jar")] + glob.glob(os.path.join(aar_dir, "libs", "*.jar"))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if not name.startswith("META-INF/"):
                        z.extract(name, dest)


def drop_repeated_attrs(block):
    seen = set()

    def once(m):
        if m.group(1) in seen:
            return ""
        seen.add(m.group(1))
        return m.group(0)
    return re.sub(r'\s*<attr name="([^"]+)"[^>]*/>', once, block.group(0))


def fix_values(text):
    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', drop_repeated_attrs, text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    for attr in NEW_ATTRS:
        text = text.replace('<attr name="android:%s"/>' % attr, '<attr name="compat_android_%s"/>' % attr)
        text = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % attr, '', text)
    return text


def fix_res(res):
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        open(f, "w", encoding="utf-8").write(fix_values(text))
    for f in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        for name, value in macros.items():
            text = text.replace("@macro/" + name, value)
        if not os.path.basename(os.path.dirname(f)).startswith("values"):
            text = text.replace('"@id/', '"@+id/')
            for attr in NEW_ATTRS:
                text = re.sub(r'\s+android:%s="[^"]*"' % attr, '', text)
        open(f, "w", encoding="utf-8").write(text)


def main():
    res_dirs, packages, assets = [], [], []
    for scope, dest in (("compile", "classes"), ("test", "test-classes")):
        for aar in sorted(glob.glob(os.path.join(TARGET, "aar", scope, "*.aar"))):
            out = os.path.join(UNPACKED, os.path.basename(aar)[:-4])
            if not os.path.isdir(out):
                with zipfile.ZipFile(aar) as z:
                    z.extractall(out)
                if os.path.isdir(os.path.join(out, "res")):
                    fix_res(os.path.join(out, "res"))
            unpack_classes(out, os.path.join(TARGET, dest))
            if scope != "compile":
                continue
            res = os.path.join(out, "res")
            if os.path.isdir(res) and os.listdir(res):
                res_dirs.append(res)
                manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
                packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            if os.path.isdir(os.path.join(out, "assets")):
                assets.append(os.path.join(out, "assets"))

    # stand-ins for the framework attributes that API 29 does not have
    compat = os.path.join(UNPACKED, "compat-attrs", "res", "values")
    os.makedirs(compat, exist_ok=True)
    with open(os.path.join(compat, "attrs.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(
            '    <attr name="compat_android_%s" format="float"/>\n' % a for a in NEW_ATTRS))
    res_dirs.append(os.path.dirname(compat))

    merged_assets = os.path.join(TARGET, "merged-assets")
    shutil.rmtree(merged_assets, ignore_errors=True)
    os.makedirs(merged_assets)
    for a in assets + [os.path.join(BASE, "src", "main", "assets")]:
        if os.path.isdir(a):
            shutil.copytree(a, merged_assets, dirs_exist_ok=True)

    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    manifest = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-S", os.path.join(BASE, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-A", merged_assets, "-I", FRAMEWORK, "-J", r_dir,
            "--extra-packages", ":".join(sorted(set(packages))), "-F", apk]
    subprocess.run(cmd, check=True)

    for r in glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True):
        text = open(r, encoding="utf-8").read()
        for attr in NEW_ATTRS:
            text = text.replace("_compat_android_%s" % attr, "_android_%s" % attr)
        open(r, "w", encoding="utf-8").write(text)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, "com.gardabex.sahayak"))


if __name__ == "__main__":
    main()
