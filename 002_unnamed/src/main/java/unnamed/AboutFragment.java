/*
 * Builds an about screen: a header with the app icon, the app label and a fixed version string,
 * then a list of sections for a description card, contributors, community links, a source project
 * and third-party licenses. The icon counts taps and opens the upgrade page on every fifth one.
 * List items are added in display order, so the order of the `add` calls is the layout.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drakeet.about.AbsAboutActivity;
import com.drakeet.about.Card;
import com.drakeet.about.Category;
import com.drakeet.about.Contributor;
import com.drakeet.about.License;
import com.drakeet.about.Line;

import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import me.obranor.fragment.UpgradeFragment;
import me.obranor.jshook.R;

public class AboutFragment extends AbsAboutActivity {


    /**
     * Adds nothing beyond the base class setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onCreateHeader(ImageView icon, TextView slogan, TextView version) {
        icon.setImageResource(R.drawable.ic_iconimg);
        // One counter is made per header and captured by the click lambda, so taps add up across
        // clicks instead of starting over each time.
        ClickCounter clickCounter = new ClickCounter();
        icon.setOnClickListener(view -> onCounterClick(clickCounter, view));
        // The slogan shows the app's own label as the package manager reports it, not a fixed
        // string.
        slogan.setText(getApplicationInfo().loadLabel(getPackageManager()));
        // The version is a fixed string, so this shows "V1.3.1" whatever the installed package
        // version is.
        version.setText(String.format("V%s", "1.3.1"));
    }

    // Opens the upgrade page after five taps on the icon.
    public static void onCounterClick(ClickCounter counter, View view) {
        // The method is static, so the tap count lives in the passed-in counter rather than in
        // this class.
        counter.count++;
        if (counter.count >= 5) {
            // The counter resets before opening, so taps one to four do nothing, tap five opens
            // the page, and tap ten opens it again.
            counter.count = 0;
            // The Java class is wrapped as a Kotlin class reference, which is the form
            // `openFragment` is called with here.
            AppState.instance.openFragment(JvmClassMappingKt.getKotlinClass(UpgradeFragment.class));
        }
    }

    /**
     * Items show in the order added. Each Category heads the entries after it, up to the next
     * Category.
     */
    @Override
    public void onItemsCreated(List<Object> items) {

        items.add(new Category(getResources().getString(R.string.string48)));

        items.add(new Card(getResources().getString(R.string.string49)));

        items.add(new Category(getResources().getString(R.string.string50)));

        // Each contributor is given an icon, a display name, a role line and a link.
        items.add(new Contributor(R.drawable.ic_dev, "Sam Rivers", "Developer", "https://sam-rivers.example"));
        items.add(new Contributor(R.drawable.ic_dev2, "Lee Park", "Helper", "https://lee-park.example"));
        items.add(new Contributor(R.drawable.ic_dev4, "Alex Moreno", "Helper", "https://alex-moreno.example"));
        items.add(new Contributor(R.drawable.ic_dev3, "ChatGPT", "Developer", "https://chat.openai.com"));



        items.add(new Category(getResources().getString(R.string.string51)));
        // The same URL is passed as both the text shown under the name and the link that is
        // opened.
        items.add(new Contributor(R.drawable.ic_telegram, getResources().getString(R.string.string52), "https://channel.example", "https://channel.example"));
        // A divider separates the two community entries under the same heading.
        items.add(new Line());
        items.add(new Contributor(R.drawable.ic_telegram, getResources().getString(R.string.string53), "https://group.example", "https://group.example"));


        items.add(new Category(getResources().getString(R.string.string54)));

        items.add(new Contributor(R.drawable.ic_github, "SimpleHook", "https://github.com/littleWhiteDuck/SimpleHook", "https://github.com/littleWhiteDuck/SimpleHook"));


        items.add(new Category(getResources().getString(R.string.string55)));
        // Each license entry is given the library name, its owner, the license type and the
        // project URL.
        items.add(new License("frida", "frida", "wxWindows Library Licence,v3.1", "https://github.com/frida/frida"));
        items.add(new License("gson", "google", "Apache Software License 2.0", "https://github.com/google/gson"));
        items.add(new License("fastjson", "alibaba", "Apache Software License 2.0", "https://github.com/alibaba/fastjson"));
        items.add(new License("RikkaX", "RikkaApps", "MIT License", "https://github.com/RikkaApps/RikkaX"));
        items.add(new License("AndroidHiddenApiBypass", "LSPosed", "Apache Software License 2.0", "https://github.com/LSPosed/AndroidHiddenApiBypass"));
        items.add(new License("okhttp", "square", "Apache Software License 2.0", "https://github.com/square/okhttp"));
        items.add(new License("zip4j", "srikanth-lingala", "Apache Software License 2.0", "https://github.com/srikanth-lingala/zip4j"));
        items.add(new License("mina", "apache", "Apache Software License 2.0", "https://github.com/apache/mina"));
        items.add(new License("glide", "bumptech", "BSD, MIT and Apache 2.0", "https://github.com/bumptech/glide"));
        items.add(new License("libsu", "topjohnwu", "Apache Software License 2.0", "https://github.com/topjohnwu/libsu"));
        items.add(new License("XXPermissions", "getActivity", "Apache Software License 2.0", "https://github.com/getActivity/XXPermissions"));
        items.add(new License("SmartRefreshLayout", "scwang90", "Apache Software License 2.0", "https://github.com/scwang90/SmartRefreshLayout"));
        items.add(new License("about-page", "drakeet", "Apache Software License 2.0", "https://github.com/drakeet/about-page"));
    }
}
