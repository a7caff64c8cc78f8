#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here (no Gradle, no Android SDK).

prepare: unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes
  into target/classes (test AARs into target/test-classes), compiles src/main/res with the AARs'
  res by Debian's aapt into R classes (target/generated-sources/r) and target/resources.ap_, and
  writes the test_config.properties through which Robolectric loads them.
kotlin-classes: copies kotlinc's output into target/classes before javac runs.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

TARGET = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Framework attributes newer than framework-res.apk that library code reads through R.styleable.
NEWER_ATTRS = {'lStar': 0x01010647}


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+):', out))


def rewrite_res(res, known, dropped):
    """Rewrites, in an unpacked copy, the aapt2 syntax that aapt v1 rejects."""
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)

            def drop_styleable(m):
                for attr in re.findall(r'<attr name="android:(\w+)"\s*/>', m.group(0)):
                    if attr not in known:
                        dropped.add((m.group(1), attr))
                return re.sub(r'\s*<attr name="android:(\w+)"\s*/>',
                              lambda a: a.group(0) if a.group(1) in known else '', m.group(0))
            text = re.sub(r'<declare-styleable name="(\w+)">.*?</declare-styleable>', drop_styleable, text, flags=re.S)
            text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                          lambda m: m.group(0) if m.group(1) in known else '', text)
        else:
            text = text.replace('"@id/', '"@+id/')
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)


def put_back_styleables(gen, dropped):
    """Puts the dropped framework attributes back into every R.styleable, ids sorted."""
    for path in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        for styleable, attr in sorted(dropped):
            if attr not in NEWER_ATTRS:
                continue
            m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, text)
            if not m:
                continue
            ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
            index = sorted(ids + [NEWER_ATTRS[attr]]).index(NEWER_ATTRS[attr])
            ids.insert(index, NEWER_ATTRS[attr])
            text = text.replace(m.group(0), 'public static final int[] %s = {\n            %s\n        };'
                                % (styleable, ', '.join('0x%08x' % i for i in ids)))

            def shift(f):
                value = int(f.group(2))
                return '%s%d;' % (f.group(1), value + 1 if value >= index else value)
            text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % styleable, shift, text)
            anchor = 'public static final int[] %s = {' % styleable
            text = text.replace(anchor, 'public static final int %s_android_%s = %d;\n        %s'
                                % (styleable, attr, index, anchor), 1)
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)


def unzip_classes(aar_dir, classes):
    for jar in [os.path.join(aar_dir, 'classes.jar')] + glob.glob(os.path.join(aar_dir, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])


def prepare():
    known = framework_attrs()
    unpacked = os.path.join(TARGET, 'aars', 'unpacked')
    shutil.rmtree(unpacked, ignore_errors=True)
    res_dirs, packages, dropped = [], [], set()
    for kind, classes in (('main', 'classes'), ('test', 'test-classes')):
        for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', kind, '*.aar'))):
            aar_dir = os.path.join(unpacked, os.path.basename(aar)[:-4])
            with zipfile.ZipFile(aar) as z:
                z.extractall(aar_dir)
            unzip_classes(aar_dir, os.path.join(TARGET, classes))
            res = os.path.join(aar_dir, 'res')
            if kind == 'main' and os.path.isdir(res) and os.listdir(res):
                rewrite_res(res, known, dropped)
                res_dirs.append(res)
            r_txt = os.path.join(aar_dir, 'R.txt')
            if kind == 'main' and os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
                with open(os.path.join(aar_dir, 'AndroidManifest.xml'), encoding='utf-8') as f:
                    packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
               '-S', 'src/main/res', '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_')]
    for res in res_dirs:
        command += ['-S', res]
    if packages:
        command += ['--extra-packages', ':'.join(sorted(set(packages)))]
    subprocess.run(command, check=True)
    put_back_styleables(gen, dropped)
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
            os.path.abspath('src/main/AndroidManifest.xml'), os.path.abspath(os.path.join(TARGET, 'resources.ap_')),
            'com.ralvorio.csinventory'))


def kotlin_classes():
    shutil.copytree(os.path.join(TARGET, 'kotlin-classes'), os.path.join(TARGET, 'classes'), dirs_exist_ok=True)


if __name__ == '__main__':
    {'prepare': prepare, 'kotlin-classes': kotlin_classes}[sys.argv[1]]()
