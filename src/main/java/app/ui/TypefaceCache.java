package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Caches typefaces per asset path, so each font file loads once per cache instance. The HashMap is
 * unsynchronized, so use one cache from one thread.
 */
public class TypefaceCache {
	public HashMap<String, Typeface> typefaceCache = new HashMap<>();
	public Context context;

	public TypefaceCache(Context context) {
		this.context = context;
	}

	/***
	 * Loads a typeface from a string resource holding the fontAssetId.
	 *
	 * @param fontResId
	 * @return
	 */
	public Typeface loadTypefaceFromResource(int fontResId) {
		return loadTypefaceFromAsset(context.getString(fontResId));
	}

	/***
	 * Loads a typeface from a fontAssetId.
	 *
	 * @param fontAssetId
	 * @return
	 */
	public Typeface loadTypefaceFromAsset(String fontAssetId) {
		Typeface t;
		if(typefaceCache.containsKey(fontAssetId)) {
			t = typefaceCache.get(fontAssetId);
		} else {
			// A missing asset throws from createFromAsset and nothing is cached.
			t = Typeface.createFromAsset(context.getAssets(), fontAssetId);
			typefaceCache.put(fontAssetId, t);
		}
		return t;
	}

	/***
	 * Apply the typeface to a textView from a clear text fontAssetId
	 */
	public void applyTypeface(TextView v, String fontAssetId) {
		// Null or empty ids leave the view's typeface unchanged.
		if(TextUtils.isEmpty(fontAssetId)) {
			return;
		}
		Typeface typeface = loadTypefaceFromAsset(fontAssetId);
		v.setTypeface(typeface);
	}
}
