/*
 * Idles the main looper after each line, so queued scripts, toasts and dialogs settle before that
 * line's output. Results print after "= ", new toasts after "toast:", and a newly shown list
 * dialog as its title and items. call maps the words of a line onto a reflected method's
 * parameters and finds its receiver through getInstance.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the host's and the game's part: starts AppActivity as Android would, then makes each call
 * of the file named by -Dcalls (default examples/calls.txt) and prints what comes back. A line is
 * "Class.method rest" or "pick N" (a click on item N of the list dialog showing).
 */
@RunWith(RobolectricTestRunner.class)
public class GameShell {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The content view's first child is the engine's frame; calls that take a FrameLayout get
        // it.
        FrameLayout layout = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")));
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Toast count and latest dialog are taken before the call so that only what this line
            // produced is printed.
            int toasts = ShadowToast.shownToastCount();
            Dialog dialog = ShadowDialog.getLatestDialog();
            Object result = null;
            // Splits at the first space only, so a JSON argument keeps its inner spaces in rest.
            String[] words = line.split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            // A pick clicks item N of the dialog that was showing before this line, usually one
            // opened by the previous line.
            if (words[0].equals("pick")) {
                shadowOf((AlertDialog) dialog).clickOnItem(Integer.parseInt(rest));
            } else {
                result = call(words[0], rest, activity, layout);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (result != null) {
                System.out.println("= " + result);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != dialog && latest instanceof AlertDialog) {
                ShadowAlertDialog shadow = shadowOf((AlertDialog) latest);
                System.out.println("dialog: " + shadow.getTitle() + " " + Arrays.toString(shadow.getItems()));
            }
        }
    }

    private static Object call(String name, String rest, Context activity, FrameLayout layout) throws Exception {
        String className = name.substring(0, name.indexOf('.'));
        String methodName = name.substring(name.indexOf('.') + 1);
        Class<?> type;
        // Looks in org.cocos2dx.javascript first, then lanvifen, so a name present in both
        // resolves to the game's package.
        try {
            type = Class.forName("org.cocos2dx.javascript." + className);
        } catch (ClassNotFoundException e) {
            type = Class.forName("lanvifen." + className);
        }
        // The first public method with the name wins. Overloads are not told apart, and getMethods
        // gives no fixed order.
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(methodName)) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            boolean isStatic = Modifier.isStatic(method.getModifiers());
            // A static method taking one String gets the whole rest untouched, the shape of the JS
            // bridge calls such as StorePay.queryAppPayWithProductId with a JSON object.
            if (isStatic && parameters.length == 1 && parameters[0] == String.class) {
                return method.invoke(null, rest);
            }
            String[] words = rest.isEmpty() ? new String[0] : rest.split(" ");
            Object[] args = new Object[parameters.length];
            for (int i = 0, w = 0; i < parameters.length; i++) {
                // A FrameLayout parameter gets the engine frame and uses up no word.
                if (parameters[i] == FrameLayout.class) {
                    args[i] = layout;
                } else {
                    // Every other parameter takes the next word: int parses it, anything else gets
                    // the String. So rest "1 0" for (int, String) gives 1 and "0". Too few words
                    // throw; extra words are ignored.
                    args[i] = parameters[i] == int.class ? (Object) Integer.parseInt(words[w++]) : words[w++];
                }
            }
            Object target = null;
            // Static methods skip this loop and run with a null target. Instance methods run on
            // what getInstance returns, called with no argument or with the activity.
            for (Method getInstance : isStatic ? new Method[0] : type.getMethods()) {
                if (getInstance.getName().equals("getInstance")) {
                    target = getInstance.getParameterCount() == 0 ? getInstance.invoke(null) : getInstance.invoke(null, activity);
                }
            }
            return method.invoke(target, args);
        }
        throw new NoSuchMethodException(name);
    }
}
