// Run by gmavenplus at generate-sources. Unpacks each AAR that the build resolves: its classes go
// to target/classes (those of test AARs to target/test-classes), its res, patched where Debian's
// aapt rejects it, goes to aapt, which makes R for the app and the libraries and the resource
// package that Robolectric loads through com/android/tools/test_config.properties.
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def base = project.basedir
def unzip = { File zip, File dir, Closure take ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().findAll { !it.directory && take(it.name) }.each { e ->
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { it << z.getInputStream(e) }
        }
    }
}

def resDirs = [], packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.artifactId}")
    unzip(a.file, dir) { true }
    def classes = new File(target, a.scope == 'test' ? 'test-classes' : 'classes')
    ([new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles() ?: []).toList()).findAll { it.name.endsWith('.jar') && it.file }.each {
        unzip(it, classes) { String name -> name.endsWith('.class') || name.endsWith('.kotlin_module') }
    }
    def res = new File(dir, 'res')
    if (a.scope == 'test' || !res.directory) return
    res.eachDir {
        def version = it.name =~ /-v(\d+)/
        if (version.find() && version.group(1).toInteger() >= 30) it.deleteDir()
    }
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.text
        def patched = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                .replaceAll(/<attr format="[^"]*" (name="android:[^"]+")/, '<attr $1')
                .replaceAll(/<dimen name="([^"]+)">([-\d.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
        if (f.parentFile.name.startsWith('layout')) patched = patched.replace('"@id/', '"@+id/')
        if (patched != text) f.text = patched
    }
    resDirs << res
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    // The first commit keeps its own androidx.cardview.R
    if (pkg != 'androidx.cardview') packages << pkg
}

def gen = new File(target, 'generated-sources/aapt')
gen.mkdirs()
def apk = new File(target, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', new File(base, 'src/main/res').path] +
        resDirs.collectMany { ['-S', it.path] } +
        ['-A', new File(base, 'src/main/assets').path, '-J', gen.path, '-F', apk.path, '--extra-packages', packages.join(':')]
def proc = cmd.execute()
proc.consumeProcessOutput(System.out, System.err)
if (proc.waitFor() != 0) throw new IllegalStateException('aapt failed: ' + cmd.join(' '))
project.addCompileSourceRoot(gen.path)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=com.solvilin.english.english_status_and_message\n"
