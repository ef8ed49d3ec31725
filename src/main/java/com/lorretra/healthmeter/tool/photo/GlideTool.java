package com.lorretra.healthmeter.tool.photo;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.lorretra.healthmeter.R;

import java.io.File;

/**
 * Round avatars through Glide; the default avatar while loading, on failure and when there is none.
 */
public class GlideTool {

    private static RequestOptions roundOptions() {
        // Circle crop, with one default drawable for placeholder, error and a null model.
        return RequestOptions.circleCropTransform()
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .fallback(R.drawable.ic_user_default);
    }

    public static void round(Context context, File file, ImageView imageView) {
        // keyed by the file's time too, so a new picture saved under the same name shows
        Glide.with(context).load(file).apply(roundOptions().signature(new ObjectKey(file.lastModified()))).into(imageView);
    }

    /** path: a URL or a file path; null or "" shows the default avatar. */
    public static void round(Context context, String path, ImageView imageView) {
        // Empty becomes null, so Glide takes its fallback path.
        Glide.with(context).load(TextUtils.isEmpty(path) ? null : path).apply(roundOptions()).into(imageView);
    }
}
