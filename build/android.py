#!/usr/bin/env python3
"""Android build step run by Maven in generate-sources (no Gradle, no Android SDK here).

1. Each AAR in target/aars: its classes.jar and libs/*.jar merged into target/classes
   (androidx.test ones into target/test-classes), META-INF/*.kotlin_module renamed per AAR and
   META-INF/services appended, so that nothing of one library hides another's.
2. aapt2 compiles each AAR's res/ and src/main/res, and links them against Debian's
   framework-res.apk (plus a small package naming the framework attrs and colours that API 29
   lacks) into target/resources.ap_, keeping the ids of src/main/java/com/fennotix/toe/R.java.
3. Each library's R class is generated from its R.txt names with the linked ids, into
   target/classes.
Usage: build/android.py FRAMEWORK_RES_APK ANDROID_ALL_JAR
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK, ANDROID_ALL = sys.argv[1], sys.argv[2]
T = 'target'
WORK = os.path.join(T, 'android')
APP_PACKAGE = 'com.fennotix.toe'


def run(*cmd):
    subprocess.run(cmd, check=True)


def merge_jar(jar, dest, tag):
    with zipfile.ZipFile(jar) as z:
        for e in z.infolist():
            n = e.filename
            if e.is_dir() or n.startswith('META-INF/') and (
                    n.endswith(('.SF', '.RSA', '.DSA', 'MANIFEST.MF')) or 'versions/9' in n):
                continue
            if n.endswith('.kotlin_module'):
                n = 'META-INF/%s-%s' % (tag, os.path.basename(n))
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            mode = 'ab' if n.startswith('META-INF/services/') else 'wb'
            with open(out, mode) as f:
                data = z.read(e)
                f.write(data if mode == 'wb' or data.endswith(b'\n') else data + b'\n')


def unpack_aars():
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, 'aars', '*.aar'))):
        tag = os.path.basename(aar)[:-4]
        test = tag.startswith('androidx.test.')
        unpacked = os.path.join(WORK, 'aar', tag)
        dest = os.path.join(T, 'test-classes' if test else 'classes')
        stamp = os.path.join(dest, 'META-INF', 'aars', tag)
        if not os.path.isdir(unpacked):
            with zipfile.ZipFile(aar) as z:
                z.extractall(unpacked)
        if not os.path.exists(stamp):
            for jar in [os.path.join(unpacked, 'classes.jar')] + glob.glob(os.path.join(unpacked, 'libs', '*.jar')):
                if os.path.exists(jar):
                    merge_jar(jar, dest, tag)
            os.makedirs(os.path.dirname(stamp), exist_ok=True)
            open(stamp, 'w').close()
        if not test:
            libs.append((tag, unpacked))
    return libs


def inline_macros(res_dir):
    """aapt2 2.19 predates <macro>: each @macro/name takes its value and the definitions go."""
    files = glob.glob(os.path.join(res_dir, '**', '*.xml'), recursive=True)
    macros = {}
    for f in files:
        text = open(f, encoding='utf-8').read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value
    if not macros:
        return
    for f in files:
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        for _ in range(3):
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


def compile_res(tag, res_dir, force=False):
    out = os.path.join(WORK, 'res', tag + '.zip')
    if force or not os.path.exists(out):
        os.makedirs(os.path.dirname(out), exist_ok=True)
        run('aapt2', 'compile', '--dir', res_dir, '-o', out)
    return out


def framework_extras(res_dirs):
    """A package 'android' naming the attrs and colours that the libraries use and API 29 lacks,
    with their ids from android-all's android.R."""
    dump = subprocess.run(['aapt2', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    have = set(re.findall(r'resource 0x01\w+ (\w+/\w+)', dump))
    used = set()
    for d in res_dirs:
        for f in glob.glob(os.path.join(d, '**', '*.xml'), recursive=True):
            text = open(f, encoding='utf-8').read()
            used.update('attr/' + n for n in re.findall(r'(?:\?android:attr/|"android:|\?android:)(\w+)', text))
            used.update('color/' + n for n in re.findall(r'@android:color/(\w+)', text))
    ids = {}
    for kind in ('attr', 'color'):
        out = subprocess.run(['javap', '-constants', '-cp', ANDROID_ALL, 'android.R$' + kind],
                             capture_output=True, text=True).stdout
        for name, value in re.findall(r'int (\w+) = (-?\d+);', out):
            ids[kind + '/' + name] = int(value) & 0xffffffff
    missing = sorted(u for u in used - have if u in ids)
    stub = os.path.join(WORK, 'framework-extras')
    shutil.rmtree(stub, ignore_errors=True)
    os.makedirs(os.path.join(stub, 'res', 'values'))
    with open(os.path.join(stub, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(stub, 'res', 'values', 'values.xml'), 'w') as f:
        f.write('<resources>\n')
        for m in missing:
            kind, name = m.split('/')
            f.write('  <attr name="%s" format="float"/>\n' % name if kind == 'attr'
                    else '  <color name="%s">#ff000000</color>\n' % name)
            f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, ids[m]))
        f.write('</resources>\n')
    apk = os.path.join(WORK, 'framework-extras.apk')
    run('aapt2', 'compile', '--dir', os.path.join(stub, 'res'), '-o', stub + '.zip')
    run('aapt2', 'link', '-x', '-o', apk, '--manifest', os.path.join(stub, 'AndroidManifest.xml'), stub + '.zip')
    return apk


def read_r_java():
    """The ids that the app's R.java fixes, as aapt2 stable ids."""
    pinned, kind = [], None
    for line in open('src/main/java/com/fennotix/toe/R.java'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
        m = re.search(r'int (\w+)=(0x\w+);', line)
        if m and kind != 'R':
            name = m.group(1).replace('_', '.') if kind == 'style' else m.group(1)
            pinned.append('%s:%s/%s = %s' % (APP_PACKAGE, kind, name, m.group(2)))
    return pinned


def parse_r_txt(path):
    symbols = {}
    for line in open(path):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(libs, linked):
    src = os.path.join(WORK, 'r-src')
    shutil.rmtree(src, ignore_errors=True)
    sources = []
    for tag, unpacked in libs:
        r_txt = os.path.join(unpacked, 'R.txt')
        manifest = os.path.join(unpacked, 'AndroidManifest.xml')
        if not os.path.exists(r_txt) or not os.path.getsize(r_txt) or not os.path.exists(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if package == APP_PACKAGE:
            continue
        by_kind = {}
        for key in parse_r_txt(r_txt):
            if key in linked:
                by_kind.setdefault(key[0], []).append((key[1],) + linked[key])
        out = os.path.join(src, package.replace('.', '/'), 'R.java')
        if out in sources:
            continue
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'w') as f:
            f.write('package %s;\npublic final class R {\n' % package)
            for kind, fields in sorted(by_kind.items()):
                f.write('  public static final class %s {\n' % kind)
                for name, jtype, value in fields:
                    f.write('    public static %s %s = %s;\n' % (jtype, name, value))
                f.write('  }\n')
            f.write('}\n')
        sources.append(out)
    run('javac', '-nowarn', '-d', os.path.join(T, 'classes'), *sources)


def main():
    os.makedirs(WORK, exist_ok=True)
    libs = unpack_aars()
    zips, lib_res = [], []
    for tag, unpacked in libs:
        res = os.path.join(unpacked, 'res')
        if os.path.isdir(res) and os.listdir(res):
            if not os.path.exists(os.path.join(WORK, 'res', tag + '.zip')):
                inline_macros(res)
            lib_res.append(res)
            zips.append(compile_res(tag, res))
    zips.append(compile_res('app', 'src/main/res', force=True))
    extras = framework_extras(lib_res + ['src/main/res'])
    stable = os.path.join(WORK, 'stable-ids.txt')
    open(stable, 'w').write('\n'.join(read_r_java()) + '\n')
    r_txt = os.path.join(WORK, 'R.txt')
    run('aapt2', 'link', '-o', os.path.join(T, 'resources.ap_'), '-I', FRAMEWORK, '-I', extras,
        '--manifest', 'src/main/AndroidManifest.xml', '--auto-add-overlay', '--stable-ids', stable,
        '--output-text-symbols', r_txt, *[a for z in zips for a in ('-R', z)])
    linked = parse_r_txt(r_txt)
    type_ids = {}
    for (kind, _), (jtype, value) in linked.items():
        if jtype == 'int' and kind != 'styleable':
            type_ids.setdefault(value[4:6], set()).add(kind)
    clash = {t: k for t, k in type_ids.items() if len(k) > 1}
    if clash:
        sys.exit('aapt2 gave two resource types one type id: %s' % clash)
    for line in read_r_java():
        name, value = line.split(' = ')
        kind, short = name.split(':')[1].split('/')
        got = linked.get((kind, short.replace('.', '_')))
        if got and got[1] != value:
            sys.exit('%s linked as %s, R.java says %s' % (name, got[1], value))
    write_library_r(libs, linked)


if __name__ == '__main__':
    main()
