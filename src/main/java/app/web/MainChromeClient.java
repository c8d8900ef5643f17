/*
 * Connects WebView chrome events to MainActivity, reading its views and storing pending callbacks
 * and URIs in its fields. Location prompts are answered at once or parked on the activity while
 * permissions are requested. Page progress goes to the activity's progress bar. The file chooser
 * turns the page's accept list into MIME types and builds a GET_CONTENT intent. When a camera
 * capture is offered, it prepares an output content URI under the cache directory, then starts
 * fileChooserLauncher.
 */
package app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.webkit.GeolocationPermissions;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import collections.CollectionUtils;

import com.omganeshservices.mpr.MainActivity;
import com.omganeshservices.mpr.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.util.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MainChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public MainChromeClient(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(callback, "callback");
        MainActivity mainActivity = this.activity;
        // When either permission is granted, the origin is allowed at once, and false as the
        // retain argument keeps WebView from remembering the grant.
        if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            callback.invoke(origin, true, false);
            return;
        }
        // Otherwise the origin and callback stay on the activity while both permissions are
        // requested, and a later prompt overwrites an earlier stored pair.
        mainActivity.pendingGeolocationRequest = new Pair(origin, callback);
        mainActivity.locationPermissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The progress bar must be assigned before loading reports progress; if it is still null,
        // Intrinsics.throwUninitializedPropertyAccessException throws an
        // UninitializedPropertyAccessException.
        ProgressBar progressBar = this.activity.progress;
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
    }

    /*
      Turns the accepted types into MIME types (file extensions are looked up) and picks one filter for the
      picker: the single type, "audio/*" or "image/*" when all types share that group, else any file.
      For image pickers a camera capture into the cache directory is offered as well.
    */
    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(params, "params");
        MainActivity mainActivity = this.activity;
        // Only one chooser callback is kept, so an earlier unanswered one is completed with null
        // before being replaced and does not stay pending.
        ValueCallback<Uri[]> valueCallbackUri = mainActivity.filePathCallback;
        if (valueCallbackUri != null) {
            valueCallbackUri.onReceiveValue(null);
        }
        mainActivity.filePathCallback = callback;
        String[] acceptTypes = params.getAcceptTypes();
        Intrinsics.checkNotNullExpressionValue(acceptTypes, "getAcceptTypes(...)");
        ArrayList transformedAccepts = new ArrayList();
        // An entry may hold several comma-separated types; the loop keeps the text before each
        // delimiter and then the tail, so "image/png,.jpg" yields "image/png" and ".jpg". Entries
        // with no comma go through CollectionsKt.listOf instead.
        for (String acceptType : acceptTypes) {
            Intrinsics.checkNotNull(acceptType);
            String delimiter = ",";
            List parts;
            if (StringsKt.indexOf(acceptType, delimiter, 0, false) != -1) {
                int startIndex = 0;
                int index = StringsKt.indexOf(acceptType, delimiter, 0, false);
                ArrayList values = new ArrayList(10);
                do {
                    values.add(acceptType.subSequence(startIndex, index).toString());
                    startIndex = delimiter.length() + index;
                    index = StringsKt.indexOf(acceptType, delimiter, startIndex, false);
                } while (index != -1);
                values.add(acceptType.subSequence(startIndex, acceptType.length()).toString());
                parts = values;
            } else {
                parts = CollectionsKt.listOf(acceptType.toString());
            }
            transformedAccepts.addAll(parts);
        }
        ArrayList newAccepts = new ArrayList(CollectionUtils.collectionSizeOrDefault(transformedAccepts));
        for (String v : (ArrayList<String>) transformedAccepts) {
            Intrinsics.checkNotNullParameter(v, "<this>");
            // Trims whitespace and space characters from both ends, then lowercases with
            // Locale.ROOT so the device locale cannot change results: " Image/PNG " becomes
            // "image/png". An all-blank entry moves startIndex past endIndex and becomes empty.
            int endIndex = v.length() - 1;
            int startIndex = 0;
            boolean startFound = false;
            while (startIndex <= endIndex) {
                char charAt = v.charAt(!startFound ? startIndex : endIndex);
                boolean matched = Character.isWhitespace(charAt) || Character.isSpaceChar(charAt);
                if (startFound) {
                    if (!matched) {
                        break;
                    } else {
                        endIndex--;
                    }
                } else if (matched) {
                    startIndex++;
                } else {
                    startFound = true;
                }
            }
            String lowerCase = v.subSequence(startIndex, endIndex + 1).toString().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            newAccepts.add(lowerCase);
        }
        ArrayList cleaned = new ArrayList();
        for (Object o : newAccepts) {
            if (((String) o).length() > 0) {
                cleaned.add(o);
            }
        }
        ArrayList result = new ArrayList(CollectionUtils.collectionSizeOrDefault(cleaned));
        for (String item : (ArrayList<String>) cleaned) {
            // The first character is dropped before the MimeTypeMap lookup, so ".jpg" is looked up
            // as "jpg"; an unknown extension becomes an empty string, which the next filter
            // removes.
            if (StringsKt.startsWith(item, ".", false)) {
                String substring = item.substring(1);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(substring);
                if (mime == null) {
                    mime = "";
                }
                item = mime;
            }
            result.add(item);
        }
        ArrayList filtered = new ArrayList();
        for (Object o2 : result) {
            if (((String) o2).length() > 0) {
                filtered.add(o2);
            }
        }
        Iterable<String> distinctItems = new LinkedHashSet<>(filtered);
        Intrinsics.checkNotNullParameter(distinctItems, "<this>");
        List types = CollectionsKt.emptyList();
        if (distinctItems instanceof Collection) {
            Collection collection = (Collection) distinctItems;
            switch (collection.size()) {
                case 0:
                    break;
                case 1:
                    if (!(distinctItems instanceof List)) {
                        types = CollectionsKt.listOf(distinctItems.iterator().next());
                        break;
                    } else {
                        types = CollectionsKt.listOf(((List) distinctItems).get(0));
                        break;
                    }
                default:
                    types = new ArrayList(collection);
                    break;
            }
        } else {
            ArrayList arrayList = new ArrayList();
            for (Object o3 : distinctItems) {
                arrayList.add(o3);
            }
            switch (arrayList.size()) {
                case 0:
                    break;
                case 1:
                    types = CollectionsKt.listOf(arrayList.get(0));
                    break;
                default:
                    types = arrayList;
                    break;
            }
        }
        String mimeType = "*/*";
        if (!types.isEmpty()) {
            if (types.size() == 1) {
                mimeType = (String) types.get(0);
            } else if (!types.isEmpty()) {
                boolean allAudio = true;
                Iterator it = types.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (!StringsKt.startsWith((String) it.next(), "audio/", false)) {
                        allAudio = false;
                        break;
                    }
                }
                if (allAudio) {
                    mimeType = "audio/*";
                } else if (!types.isEmpty()) {
                    boolean allImages = true;
                    Iterator it2 = types.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        } else if (!StringsKt.startsWith((String) it2.next(), "image/", false)) {
                            allImages = false;
                            break;
                        }
                    }
                    if (allImages) {
                        mimeType = "image/*";
                    }
                }
            }
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType(mimeType);
        if (types.size() > 1) {
            intent.putExtra("android.intent.extra.MIME_TYPES", (String[]) types.toArray(new String[0]));
        }
        if (params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        }
        ArrayList initialIntents = new ArrayList();
        // Cleared on every call, so a capture URI from an earlier chooser is not left on the
        // activity when no camera branch runs now.
        mainActivity.cameraImageUri = null;
        if (StringsKt.startsWith(mimeType, "image", false)) {
            File cameraDir = new File(mainActivity.getCacheDir(), "camera");
            cameraDir.mkdirs();
            File photoFile = new File(cameraDir, "photo_" + System.currentTimeMillis() + ".jpg");
            FileProvider.SimplePathStrategy pathStrategy = FileProvider.getPathStrategy(mainActivity, mainActivity.getPackageName() + ".files");
            String canonicalPath;
            try {
                canonicalPath = photoFile.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + photoFile);
            }
            // Picks the entry of pathStrategy.mRoots with the longest root path that belongsToRoot
            // accepts for the canonical path, so the most specific root wins when roots nest.
            Map.Entry largestRoot = null;
            for (Map.Entry next : (Set<Map.Entry>) pathStrategy.mRoots.entrySet()) {
                String path = ((File) next.getValue()).getPath();
                if (FileProvider.SimplePathStrategy.belongsToRoot(canonicalPath, path) && (largestRoot == null || path.length() > ((File) largestRoot.getValue()).getPath().length())) {
                    largestRoot = next;
                }
            }
            // If no entry matches, IllegalArgumentException leaves this method, as it also does
            // when the canonical path cannot be resolved.
            if (largestRoot == null) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
            }
            String path2 = ((File) largestRoot.getValue()).getPath();
            // Root path "/c" with file "/c/camera/photo_5.jpg" leaves "camera/photo_5.jpg"; a root
            // given as "/c/" already ends in the separator, so only its own length is cut.
            String stripped = path2.endsWith("/") ? canonicalPath.substring(path2.length()) : canonicalPath.substring(path2.length() + 1); // Strip the root path and its separator
            // The root key is encoded whole and the rest keeps its "/" characters, so key "r"
            // gives path "r/camera/photo_5.jpg" under authority pathStrategy.mAuthority.
            String build = Uri.encode((String) largestRoot.getKey()) + "/" + Uri.encode(stripped, "/");
            mainActivity.cameraImageUri = new Uri.Builder().scheme("content").authority(pathStrategy.mAuthority).encodedPath(build).build();
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            cameraIntent.putExtra("output", mainActivity.cameraImageUri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The camera is offered only when some activity resolves IMAGE_CAPTURE, but
            // cameraImageUri stays set on the activity either way.
            if (cameraIntent.resolveActivity(mainActivity.getPackageManager()) != null) {
                initialIntents.add(cameraIntent);
            }
        }
        Intent chooser = Intent.createChooser(intent, mainActivity.getString(R.string.pick_media));
        chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) initialIntents.toArray(new Intent[0]));
        // If nothing can show the chooser, the stored callback is dropped and false is returned;
        // true tells WebView that filePathCallback will be answered.
        try {
            mainActivity.fileChooserLauncher.launch(chooser);
            return true;
        } catch (ActivityNotFoundException e2) {
            mainActivity.filePathCallback = null;
            return false;
        }
    }
}
