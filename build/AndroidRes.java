// Android resource/AAR step for a Maven build without the Android SDK (Java 17 single-file program).
// The pom runs it in generate-sources:  java build/AndroidRes.java key=value ...
// 1. unpacks every AAR that Maven resolved (list from dependency:list) and copies the classes of
//    classes.jar + libs/*.jar into target/classes (test-scope AARs: target/test-classes);
// 2. checks the flat AAR list against the AARs' POMs (missing deps, older than asked/constrained);
// 3. sanitizes AAR res/ for Debian's aapt 1 + API-29 framework-res.apk (aapt2-only syntax, android:
//    attrs the framework lacks, -v30+ folders dropped);
// 4. merges the libraries' manifests into the app manifest (components, meta-data, permissions);
// 5. aapt: resource apk (app res first, AAR res as overlays) + R.txt with the app's ids;
// 6. writes R classes (app package + each library package, from R.txt) and BuildConfig and compiles
//    them into target/classes;
// 7. writes com/android/tools/test_config.properties (Robolectric binary resources).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All state is static: main fills opt from its arguments before any helper runs, and
 * frameworkSymbols and die read opt too, so the helpers expect main to have parsed the arguments
 * first.
 */
public class AndroidRes {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String TOOLS_NS = "http://schemas.android.com/tools";
  /**
   * Holds the key=value arguments; a repeated key overwrites the earlier one, and a missing
   * required key such as target or deps gives null, which Paths.get rejects with
   * NullPointerException.
   */
  static Map<String, String> opt = new HashMap<>();

  /**
   * ga() is the group:artifact key used for lookups and the closure check; id() is the name of the
   * unpack directory and class stamp, e.g. group androidx.core and artifact core give
   * "androidx.core_core".
   */
  record Dep(String g, String a, String type, String v, String scope, Path file) {
    String ga() { return g + ":" + a; }
    String id() { return g + "_" + a; }
  }

  public static void main(String[] args) throws Exception {
    // Splits at the first '=', so a value may itself contain '='; an argument without '=' makes
    // indexOf return -1 and substring throw StringIndexOutOfBoundsException.
    for (String s : args) { int i = s.indexOf('='); opt.put(s.substring(0, i), s.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    Path target = Paths.get(opt.get("target")).toAbsolutePath();
    Path work = target.resolve("android");
    Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
    String appPkg = opt.get("package");
    Files.createDirectories(work);

    List<Dep> deps = readDeps(Paths.get(opt.get("deps")));
    List<Dep> aars = deps.stream().filter(d -> d.type.equals("aar")).collect(Collectors.toList());
    Set<String> present = deps.stream().map(Dep::ga).collect(Collectors.toSet());
    // If the list has the same group:artifact twice, the later line wins here, and its version is
    // the one the closure check compares against.
    Map<String, Dep> byGa = new HashMap<>();
    for (Dep d : deps) byGa.put(d.ga(), d);

    // 1. unpack AARs; copy their classes into target/classes (test scope: target/test-classes).
    //    A stamp per AAR lists the files it put there, so a version bump or removal deletes them first.
    Set<Path> liveStamps = new HashSet<>();
    for (Dep d : aars) {
      Path dir = work.resolve("aar").resolve(d.id());
      // The stamp name carries the version, so a new version finds no stamp, deletes the old
      // unpacked tree and unzips afresh, while an unchanged version skips unzipping.
      Path stamp = dir.resolve(".unpacked-" + d.v);
      if (!Files.exists(stamp)) { deleteTree(dir); unzip(d.file, dir, n -> true); Files.createFile(stamp); }
      Path dest = d.scope.equals("test") ? testClasses : classes;
      Path cstamp = dest.resolve("META-INF/aar-classes/" + d.id());
      liveStamps.add(cstamp);
      // The first stamp line is the AAR file path; if it matches, the classes are already in
      // place. A new version has another file path, so its old classes are deleted and the new
      // ones copied.
      if (Files.exists(cstamp) && Files.readAllLines(cstamp).get(0).equals(d.file.toString())) continue;
      removeStamped(cstamp, dest);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
      // Stamp layout: the AAR path first, then each copied entry name, which removeStamped later
      // deletes while skipping the first line.
      List<String> written = new ArrayList<>(List.of(d.file.toString()));
      for (Path j : jars)
        written.addAll(unzip(j, dest, n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class")));
      Files.createDirectories(cstamp.getParent());
      Files.write(cstamp, written);
    }
    // A stamp not visited in this run belongs to an AAR that left the list or changed scope, so
    // its recorded classes and the stamp itself are deleted.
    for (Path dest : List.of(classes, testClasses)) {
      Path sd = dest.resolve("META-INF/aar-classes");
      if (Files.isDirectory(sd)) for (Path st : files(sd)) if (!liveStamps.contains(st)) removeStamped(st, dest);
    }

    // 2. closure check, Gradle-style: what AAR POMs depend on, and what any POM constrains (its
    //    dependencyManagement, e.g. all androidx.lifecycle at one version), must be resolved at that version or newer
    List<String> missing = new ArrayList<>();
    for (Dep d : deps) {
      if (d.scope.equals("test")) continue;
      // The POM is expected beside the artifact file as artifact-version.pom; a dependency without
      // one is not checked.
      Path pom = d.file.resolveSibling(d.a + "-" + d.v + ".pom");
      if (!Files.exists(pom)) continue;
      for (String[] pd : pomDeps(pom)) {
        String ga = pd[0] + ":" + pd[1];
        Dep have = byGa.get(ga);
        // Constraints come from any POM, jar or AAR, but only AAR POMs add required dependencies.
        // A constraint on an artifact missing from the build is not reported; it matters only when
        // that artifact is present at an older version.
        boolean constraint = pd[3] != null;
        if (!constraint && !d.type.equals("aar")) continue;     // a jar's own dependencies are Maven's business
        if (have == null && !constraint) missing.add(ga + ":" + pd[2] + "  (needed by " + d.ga() + ":" + d.v + ")");
        else if (have != null && !pd[2].contains("$") && cmpVersion(pd[2], have.v) > 0)
          missing.add(ga + ":" + pd[2] + "  (" + d.ga() + ":" + d.v + (constraint ? " constrains" : " needs") + " it; the build has " + have.v + ")");
      }
    }
    // Duplicates are dropped and the lines are sorted before printing; with closure=warn the run
    // goes on, and any other value stops it with exit code 1.
    if (!missing.isEmpty()) {
      System.err.println("[aar] ERROR: the pom's flat dependency list is incomplete or too old; add/raise (type aar if packaging is aar):");
      missing.stream().distinct().sorted().forEach(m -> System.err.println("    " + m));
      if (!"warn".equals(opt.get("closure"))) System.exit(1);
    }

    // 3. sanitize library resources for aapt 1 + API-29 framework
    Set<String> fw = frameworkSymbols();
    List<Dep> resLibs = aars.stream().filter(d -> !d.scope.equals("test"))
        .filter(d -> Files.isDirectory(work.resolve("aar").resolve(d.id()).resolve("res"))).collect(Collectors.toList());
    Map<String, String> macros = new HashMap<>();
    // Macros from every library's values XML go into one shared map, so a name defined in two
    // libraries keeps the definition read last.
    Pattern macroP = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    for (Dep d : resLibs)
      for (Path f : files(work.resolve("aar").resolve(d.id()).resolve("res")))
        if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
          Matcher m = macroP.matcher(Files.readString(f));
          while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    // The key joins each library's id and version plus the framework symbol count; when the stored
    // key matches, the earlier sanitized output is reused untouched.
    String resKey = resLibs.stream().map(d -> d.id() + d.v).collect(Collectors.joining(",")) + fw.size();
    Path resOut = work.resolve("aar-res");
    Path resStamp = resOut.resolve(".key");
    int maxRes = Integer.parseInt(opt.getOrDefault("maxResVersion", "29"));
    if (!Files.exists(resStamp) || !Files.readString(resStamp).equals(resKey)) {
      deleteTree(resOut);
      int[] dropped = {0};
      for (Dep d : resLibs) {
        Path src = work.resolve("aar").resolve(d.id()).resolve("res");
        for (Path f : files(src)) {
          String dirName = f.getParent().getFileName().toString();
          // A directory whose name ends in -vNN with NN above maxRes is skipped: with the default
          // 29, values-v30 is dropped and values-v29 kept.
          Matcher vm = Pattern.compile("-v(\\d+)$").matcher(dirName);
          if (vm.find() && Integer.parseInt(vm.group(1)) > maxRes) continue;
          // Each library gets its own subtree under aar-res, keeping its res-relative paths, so
          // step 5 can pass each one as a separate -S directory.
          Path out = resOut.resolve(d.id()).resolve(src.relativize(f).toString());
          Files.createDirectories(out.getParent());
          if (!f.toString().endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
          Files.writeString(out, sanitize(Files.readString(f), dirName.startsWith("values"), macros, fw, dropped));
        }
      }
      System.out.println("[aar] sanitized res of " + resLibs.size() + " AARs (" + macros.size() + " macros expanded, "
          + dropped[0] + " unknown android: attrs dropped)");
      // The key is written only after every file is done, so an interrupted run leaves no matching
      // key and the next run sanitizes everything again.
      Files.writeString(resStamp, resKey);
    }

    // 4. manifest merge; library packages (those with an R.txt) get an R class
    Path manifest = work.resolve("AndroidManifest.xml");
    List<Path> libManifests = new ArrayList<>();
    // Kept sorted by package, so R classes come out in a fixed order; several AARs with the same
    // package add their R.txt files to one list and share one R class.
    Map<String, List<Path>> libRTxt = new TreeMap<>();
    for (Dep d : aars) {
      if (d.scope.equals("test")) continue;
      Path dir = work.resolve("aar").resolve(d.id());
      Path m = dir.resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      libManifests.add(m);
      Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
      // The package is read by regex from the manifest text; a library whose package equals the
      // app's is skipped because the app R already covers it, and an empty R.txt yields no R
      // class.
      if (pm.find() && !pm.group(1).equals(appPkg) && Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0)
        libRTxt.computeIfAbsent(pm.group(1), k -> new ArrayList<>()).add(dir.resolve("R.txt"));
    }
    // With mergeLibManifests=false no library manifest is merged, but the app manifest is still
    // written out with its package filled in and tools attributes stripped.
    mergeManifest(Paths.get(opt.get("manifest")), "false".equals(opt.get("mergeLibManifests")) ? List.of() : libManifests, appPkg, manifest);

    // 5. aapt: resource apk + R.txt (app ids) -- app res first: first -S wins, the rest are overlays
    Path apk = work.resolve("resources.ap_");
    Path aaptJ = work.resolve("aapt-r");
    deleteTree(aaptJ);
    Files.createDirectories(aaptJ);
    // --output-text-symbols writes R.txt into work, which step 6 reads; --auto-add-overlay lets
    // overlay directories add resources the app res does not declare.
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors", "--max-res-version", String.valueOf(maxRes),
        "-M", manifest.toString(), "-I", opt.get("framework"), "-F", apk.toString(),
        "-J", aaptJ.toString(), "--output-text-symbols", work.toString()));
    Path appRes = Paths.get(opt.get("res"));
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Dep d : resLibs) { cmd.add("-S"); cmd.add(resOut.resolve(d.id()).toString()); }
    for (String dir : opt.getOrDefault("assets", "-").split(File.pathSeparator)) {   // asset folders, path-separated
      // With no assets option the default "-" is not a directory, so no -A argument is added.
      Path assets = Paths.get(dir);
      if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    }
    // inheritIO sends aapt's output to the build log; a nonzero exit prints the whole command and
    // stops the run.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) { System.err.println("[aar] aapt failed: " + String.join(" ", cmd)); System.exit(1); }

    // 6. R classes from R.txt: the app's full R (constant ids) and, per library package, an R with just
    //    the symbols of that library's R.txt carrying the app's ids; then javac them into target/classes
    Path rSrc = target.resolve("generated-sources/r");
    deleteTree(rSrc);
    // The app R.txt from aapt holds the final ids of every linked resource, library ones included,
    // since their res went in as overlays.
    Map<String, Map<String, String>> table = readRTxt(work.resolve("R.txt"));
    writeR(rSrc, appPkg, table);
    int unresolved = 0;
    for (Map.Entry<String, List<Path>> e : libRTxt.entrySet()) {
      // Each library R takes its symbol names from the library's own R.txt but its values from the
      // app table, e.g. a library "int attr colorPrimary ..." line gets the app's id for attr
      // colorPrimary.
      Map<String, Map<String, String>> lib = new TreeMap<>();
      for (Path rt : e.getValue())
        for (Map.Entry<String, Map<String, String>> t : readRTxt(rt).entrySet())
          for (String name : t.getValue().keySet()) {
            String type = t.getKey();
            String v = table.getOrDefault(type, Map.of()).get(name);
            if (v == null && type.equals("styleable") && name.contains("_android_"))   // e.g. ColorStateListItem_android_lStar:
              v = table.get(type).get(name.replace("_android_", "_"));                // API>29 attr, use its app-attr twin
            // A symbol absent from the app table keeps only its kind: a value starting with "{"
            // becomes an empty int array and any other value 0, and each such symbol is counted
            // for the message below.
            if (v == null) { unresolved++; v = t.getValue().get(name).startsWith("{") ? "{ }" : "0"; }
            lib.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(name, v);
          }
      writeR(rSrc, e.getKey(), lib);
    }
    writeBuildConfig(rSrc, appPkg);
    List<File> rFiles = files(rSrc).stream().map(Path::toFile).collect(Collectors.toList());
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
      Files.createDirectories(classes);
      // R and BuildConfig sources are compiled straight into target/classes beside the copied AAR
      // classes, for release 8, with warnings off.
      boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "--release", "8", "-nowarn", "-Xlint:-options"),
          null, fm.getJavaFileObjectsFromFiles(rFiles)).call();
      if (!ok) { System.err.println("[aar] javac of R classes failed"); System.exit(1); }
    }
    if (unresolved > 0) System.out.println("[aar] " + unresolved + " library R symbols have no resource here (API>" + maxRes + " or stale), set to 0");

    // 7. Robolectric config (binary resources)
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // The paths are absolute because target was made absolute in main.
    Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
        + "\nandroid_custom_package=" + appPkg + "\n");
    System.out.println("[aar] " + aars.size() + " AARs, R for " + (libRTxt.size() + 1) + " packages, " + apk
        + " (" + (System.currentTimeMillis() - t0) + " ms)");
  }

  /**
   * Prints the message plus an install hint and ends the process with exit code 1; callers do not
   * get control back.
   */
  static void die(String msg) {
    System.err.println("[aar] ERROR: " + msg + "\n  install with: apt-get update && apt-get install -y aapt android-framework-res");
    System.exit(1);
  }

  // --- dependency:list output: "   g:a:type[:classifier]:v:scope:/abs/path -- module ..."
  static List<Dep> readDeps(Path f) throws IOException {
    List<Dep> out = new ArrayList<>();
    for (String line : Files.readAllLines(f)) {
      // Drops the " -- module ..." tail before the line is split.
      line = line.replaceAll("\\s+--\\s+module.*$", "").trim();
      // Six fields are g:a:type:v:scope:path; seven carry a classifier at index 3, which is
      // skipped. Lines with any other field count, such as headers, are ignored.
      String[] s = line.split(":");
      if (s.length == 6) out.add(new Dep(s[0], s[1], s[2], s[3], s[4], Paths.get(s[5])));
      else if (s.length == 7) out.add(new Dep(s[0], s[1], s[2], s[4], s[5], Paths.get(s[6])));
    }
    return out;
  }

  // {groupId, artifactId, version, null} for compile/runtime dependencies, {.., "constraint"} for dependencyManagement
  static List<String[]> pomDeps(Path pom) throws Exception {
    List<String[]> out = new ArrayList<>();
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pom.toFile());
    for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
      Node list = null;
      if ("dependencies".equals(n.getNodeName())) list = n;
      if ("dependencyManagement".equals(n.getNodeName()))
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if ("dependencies".equals(c.getNodeName())) list = c;
      if (list == null) continue;
      // constraint is true only when list is the dependencies element nested inside
      // dependencyManagement.
      boolean constraint = list != n;
      for (Node d = list.getFirstChild(); d != null; d = d.getNextSibling()) {
        if (!"dependency".equals(d.getNodeName())) continue;
        Map<String, String> m = new HashMap<>();
        for (Node c = d.getFirstChild(); c != null; c = c.getNextSibling()) m.put(c.getNodeName(), c.getTextContent().trim());
        // An entry without a scope counts as compile; test, provided, import and system entries,
        // and optional ones, are left out.
        String scope = m.getOrDefault("scope", "compile");
        if (!(scope.equals("compile") || scope.equals("runtime")) || "true".equals(m.get("optional"))) continue;
        out.add(new String[] {m.get("groupId"), m.get("artifactId"),
            m.getOrDefault("version", "$").replaceAll("[\\[\\]()]", "").split(",")[0], constraint ? "constraint" : null});
      }
    }
    return out;
  }

  // Maven/Gradle-like order: 1.1.0-beta02 < 1.1.0 < 1.1.0.1 < 1.2
  static int cmpVersion(String a, String b) {
    List<String> x = tokens(a), y = tokens(b);
    for (int i = 0; i < Math.max(x.size(), y.size()); i++) {
      String p = i < x.size() ? x.get(i) : null, q = i < y.size() ? y.get(i) : null;
      int c = Integer.compare(rank(p), rank(q));
      // Equal-rank numbers compare as BigInteger, so "10" beats "9" and long digit runs cannot
      // overflow; equal-rank words compare as strings, e.g. "cr" sorts before "rc".
      if (c == 0 && p != null && q != null) c = p.matches("\\d+") ? new java.math.BigInteger(p).compareTo(new java.math.BigInteger(q)) : p.compareTo(q);
      if (c != 0) return c;
    }
    return 0;
  }
  static List<String> tokens(String v) {
    List<String> t = new ArrayList<>();
    // Lowercases first and ignores separators: "1.0.0-RC1" gives [1,0,0,rc,1].
    Matcher m = Pattern.compile("\\d+|[a-zA-Z]+").matcher(v.toLowerCase());
    while (m.find()) t.add(m.group());
    return t;
  }
  static int rank(String t) {
    // Resulting order: unknown word 0, alpha 1, beta 2, rc 3, end of version 4, number 5.
    if (t == null) return 4;                         // end of version = release
    if (t.matches("\\d+")) return 5;
    return switch (t) { case "rc", "cr" -> 3; case "beta", "b" -> 2; case "alpha", "a" -> 1; default -> 0; };
  }

  // names (type/name) of all resources in the framework-res.apk that aapt links against
  static Set<String> frameworkSymbols() throws Exception {
    if (!Files.exists(Paths.get(opt.get("framework")))) die("missing " + opt.get("framework"));
    Process p;
    try { p = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "dump", "resources", opt.get("framework")).start(); }
    catch (IOException e) { die("cannot run aapt: " + e.getMessage()); return null; }
    Set<String> s = new HashSet<>();
    // A line containing "spec resource 0x01010000 android:attr/theme:" adds "attr/theme"; the keys
    // use the type/name form that sanitize and badRef look up.
    Pattern sp = Pattern.compile("spec resource 0x[0-9a-f]+ android:([\\w-]+/[\\w.]+):");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) { Matcher m = sp.matcher(l); if (m.find()) s.add(m.group(1)); }
    }
    // An empty set counts as failure, so sanitize never runs with no symbols, which would drop
    // every android: attribute.
    if (p.waitFor() != 0 || s.isEmpty()) throw new IllegalStateException("aapt dump resources failed");
    return s;
  }

  static final Pattern MACRO_DEF = Pattern.compile("\\s*<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-\\d.]+%p?)\\s*</dimen>");
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final Pattern ANDROID_ATTR_TAG = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>");
  static final Pattern STYLEABLE_ATTR = Pattern.compile("\\s*<attr\\s+name=\"android:(\\w+)\"[^>]*?/>");
  static final Pattern STYLE_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
  static final Pattern XML_ATTR = Pattern.compile("\\s+android:(\\w+)\\s*=\\s*\"[^\"]*\"");
  static final Pattern FW_REF = Pattern.compile("[@?]android:(?:(\\w+)/)?([\\w.]+)");

  static String sanitize(String s, boolean values, Map<String, String> macros, Set<String> fw, int[] dropped) {
    // Macro definitions are removed only from values files, where they live; references are
    // expanded in every XML file.
    if (values) s = MACRO_DEF.matcher(s).replaceAll("");
    // Up to five passes expand macros that refer to other macros; an unknown name is put back
    // unchanged, so the loop ends after the fifth pass at most.
    for (int i = 0; i < 5 && s.contains("@macro/"); i++)
      s = MACRO_REF.matcher(s).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
    if (values) {
      // Example: <id name="foo"/> becomes <item type="id" name="foo"/>.
      s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");              // aapt2 shorthand
      // Example: <dimen name="x">50%p</dimen> becomes a fraction item with value 50%p; a dimen
      // without % is left alone.
      s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      s = ANDROID_ATTR_TAG.matcher(s).replaceAll(m -> Matcher.quoteReplacement(           // no format= on android: attrs
          m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
      // A styleable <attr name="android:X"/> is removed when the framework has no attr/X, and each
      // removal is counted.
      s = drop(s, STYLEABLE_ATTR, m -> !fw.contains("attr/" + m.group(1)), dropped);
      // A style item is removed when its attribute is unknown to the framework or its value points
      // to a framework resource that is missing.
      s = drop(s, STYLE_ITEM, m -> !fw.contains("attr/" + m.group(1)) || badRef(m.group(), fw), dropped);
    } else {
      s = s.replace("\"@id/", "\"@+id/");                 // aapt 1 has no forward references to ids
      // Layout and other non-values XML loses any android: attribute unknown to the framework or
      // whose value points to a missing framework resource.
      s = drop(s, XML_ATTR, m -> !fw.contains("attr/" + m.group(1)) || badRef(m.group(), fw), dropped);
    }
    return s;
  }

  static boolean badRef(String text, Set<String> fw) {
    Matcher m = FW_REF.matcher(text);
    while (m.find()) {
      // "?android:foo" without a type means attr/foo; "@android:color/x" means color/x, and any
      // name not in fw makes the text bad.
      String type = m.group(1) == null ? "attr" : m.group(1);
      // A ?android: reference with an explicit type other than attr is not checked.
      if (text.charAt(m.start()) == '?' && m.group(1) != null && !m.group(1).equals("attr")) continue;
      if (!fw.contains(type + "/" + m.group(2))) return true;
    }
    return false;
  }

  static String drop(String s, Pattern p, java.util.function.Predicate<Matcher> bad, int[] dropped) {
    Matcher m = p.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      // Kept text goes through quoteReplacement so any $ or \ in it stays literal; the counter
      // lives in a one-element array so the caller sees the increments.
      if (bad.test(m)) { dropped[0]++; m.appendReplacement(sb, ""); } else m.appendReplacement(sb, Matcher.quoteReplacement(m.group()));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  // app manifest + <application> children, permissions and application attributes of the libraries
  static void mergeManifest(Path appManifest, List<Path> libs, String appPkg, Path out) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Namespace awareness is needed for the getAttributeNS and setAttributeNS calls on
    // android:name and the android: attributes.
    f.setNamespaceAware(true);
    Document app = f.newDocumentBuilder().parse(appManifest.toFile());
    Element root = app.getDocumentElement();
    if (root.getAttribute("package").isEmpty()) root.setAttribute("package", appPkg);
    Element appEl = child(root, "application");
    if (appEl == null) { appEl = app.createElement("application"); root.appendChild(appEl); }
    for (Path lp : libs) {
      Element lib = f.newDocumentBuilder().parse(lp.toFile()).getDocumentElement();
      for (Node n = lib.getFirstChild(); n != null; n = n.getNextSibling()) {
        // Only permission, uses-permission and application are taken from a library manifest;
        // every other top-level tag is ignored.
        if (!(n instanceof Element e)) continue;
        String tag = e.getTagName();
        if (tag.equals("permission") || tag.equals("uses-permission")) {
          // Permissions are deduplicated by android:name and placed before <application>.
          if (findByName(root, tag, name(e)) == null) root.insertBefore(imp(app, e, appPkg), appEl);
        } else if (tag.equals("application")) {
          NamedNodeMap at = e.getAttributes();
          for (int i = 0; i < at.getLength(); i++) {
            Attr a = (Attr) at.item(i);
            // Library application attributes are copied only when the app lacks them, so the app's
            // own values win; only android-namespace attributes are considered.
            if (ANDROID_NS.equals(a.getNamespaceURI()) && !appEl.hasAttributeNS(ANDROID_NS, a.getLocalName()))
              appEl.setAttributeNS(ANDROID_NS, "android:" + a.getLocalName(), a.getValue());
          }
          for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (!(c instanceof Element ce)) continue;
            // Elements are matched by tag and android:name; an element without a name compares as
            // "" and so counts as a duplicate of any nameless element with the same tag.
            Element existing = findByName(appEl, ce.getTagName(), name(ce));
            // For a component the app already has, only child elements it lacks (same tag and
            // name), such as meta-data, are added.
            if (existing == null) { appEl.appendChild(imp(app, ce, appPkg)); continue; }
            for (Node md = ce.getFirstChild(); md != null; md = md.getNextSibling())   // merge <meta-data>
              if (md instanceof Element mde && findByName(existing, mde.getTagName(), name(mde)) == null)
                existing.appendChild(imp(app, mde, appPkg));
          }
        }
      }
    }
    stripTools(root);
    stripBlank(root);
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    Files.createDirectories(out.getParent());
    t.transform(new DOMSource(app), new StreamResult(out.toFile()));
  }

  static Element imp(Document d, Element e, String appPkg) {
    // Deep-copies the library element into the app document, then replaces ${applicationId} in
    // every attribute, e.g. "${applicationId}.provider" becomes appPkg + ".provider".
    Element c = (Element) d.importNode(e, true);
    fillPlaceholders(c, appPkg);
    return c;
  }
  static void fillPlaceholders(Element e, String appPkg) {
    NamedNodeMap at = e.getAttributes();
    for (int i = 0; i < at.getLength(); i++) { Attr a = (Attr) at.item(i); a.setValue(a.getValue().replace("${applicationId}", appPkg)); }
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element ce) fillPlaceholders(ce, appPkg);
  }
  static void stripTools(Element e) {
    NamedNodeMap at = e.getAttributes();
    // Walks backwards because removing an attribute shifts the indices of the ones after it; xmlns
    // declarations whose value is the tools namespace are removed too.
    for (int i = at.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) at.item(i);
      if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue())) e.removeAttributeNode(a);
    }
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element ce) stripTools(ce);
  }
  static void stripBlank(Node n) {
    for (Node c = n.getFirstChild(); c != null; ) {
      // next is taken before removal because a removed node no longer links to its old sibling.
      Node next = c.getNextSibling();
      if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
      else if (c.getNodeType() == Node.COMMENT_NODE) n.removeChild(c);
      else stripBlank(c);
      c = next;
    }
  }
  /**
   * A missing android:name gives "" rather than null.
   */
  static String name(Element e) { return e.getAttributeNS(ANDROID_NS, "name"); }
  static Element child(Element p, String tag) {
    for (Node n = p.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element e && e.getTagName().equals(tag)) return e;
    return null;
  }
  static Element findByName(Element p, String tag, String name) {
    for (Node n = p.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element e && e.getTagName().equals(tag) && name(e).equals(name)) return e;
    return null;
  }


  // R.txt lines: "int attr foo 0x7f010000", "int[] styleable Foo { 0x7f01, 0x7f02 }", "int styleable Foo_bar 1"
  static Map<String, Map<String, String>> readRTxt(Path f) throws IOException {
    Map<String, Map<String, String>> m = new TreeMap<>();
    for (String l : Files.readAllLines(f)) {
      // The limit of 4 keeps an array value with spaces whole: "int[] styleable Foo { 0x7f01,
      // 0x7f02 }" gives type styleable, name Foo, value "{ 0x7f01, 0x7f02 }". Shorter lines are
      // skipped and a repeated name keeps the later value.
      String[] s = l.split(" ", 4);
      if (s.length == 4) m.computeIfAbsent(s[1], k -> new LinkedHashMap<>()).put(s[2], s[3].trim());
    }
    return m;
  }

  static void writeR(Path src, String pkg, Map<String, Map<String, String>> table) throws IOException {
    StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
    for (Map.Entry<String, Map<String, String>> t : table.entrySet()) {
      sb.append("  public static final class ").append(t.getKey()).append(" {\n");
      for (Map.Entry<String, String> e : t.getValue().entrySet())
        sb.append("    public static final ").append(e.getValue().startsWith("{") ? "int[] " : "int ")
            .append(e.getKey()).append(" = ").append(e.getValue()).append(";\n");
      sb.append("  }\n");
    }
    Path f = src.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb.append("}\n").toString());
  }

  static void writeBuildConfig(Path src, String pkg) throws IOException {
    Path f = src.resolve(pkg.replace('.', '/')).resolve("BuildConfig.java");
    Files.createDirectories(f.getParent());
    // The values are fixed: DEBUG is always true and the version is 1 / "1.0" whatever the project
    // declares.
    Files.writeString(f, "package " + pkg + ";\npublic final class BuildConfig {\n"
        + "  public static final boolean DEBUG = true;\n  public static final String APPLICATION_ID = \"" + pkg + "\";\n"
        + "  public static final String BUILD_TYPE = \"debug\";\n  public static final int VERSION_CODE = 1;\n"
        + "  public static final String VERSION_NAME = \"1.0\";\n}\n");
  }

  static List<Path> files(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    // A missing directory gives an empty list; paths are sorted so each run visits files in the
    // same order.
    try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
  }

  static List<String> unzip(Path zip, Path dest, java.util.function.Predicate<String> want) throws IOException {
    List<String> names = new ArrayList<>();
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || !want.test(e.getName())) continue;
        // An entry whose normalized path falls outside dest is neither written nor recorded;
        // recorded names stay raw and are resolved against dest again by removeStamped.
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        names.add(e.getName());
      }
    }
    return names;
  }

  static void removeStamped(Path stamp, Path dest) throws IOException {
    if (!Files.exists(stamp)) return;
    List<String> l = Files.readAllLines(stamp);
    // Skips the first stamp line, the AAR path; files already gone are ignored.
    for (String n : l.subList(1, l.size())) Files.deleteIfExists(dest.resolve(n));
    Files.delete(stamp);
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse order deletes children before their parent directories.
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }
}
