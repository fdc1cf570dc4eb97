/*
 * Feeds a grid of theme cards, each with a preview image, name, premium badge and like count, and
 * opens a theme screen when a card is tapped. The constructor sizes every card from the screen
 * width and the column count. getView picks a preview source for each row: a package's own
 * drawables, a Picasso request for a URL or a built-in drawable, or a stored file decoded through
 * a small cache that both local loaders share. Likes are kept in ThemePrefs and copied into each
 * ThemeData. release recycles every theme and leaves the adapter without data.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.welrovan.oreo.R;
import com.welrovan.theme.store.config.ThemeConfig;
import com.welrovan.theme.store.data.ThemeData;
import com.welrovan.theme.store.drawable.ThemePlaceholderDrawable;
import com.welrovan.theme.store.util.ThemeFileUtil;
import com.welrovan.theme.store.util.ThemeUiUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import common.theme.utils.BitmapUtil;
import common.theme.utils.ThemePrefs;

import java.io.File;
import java.util.List;

public class ThemeListAdapter extends BaseAdapter {
    /**
     * Drawable names tried in this order when a theme package's theme_preview1 string resource
     * does not name a preview.
     */
    public static final String[] PREVIEW_NAMES = {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
    /**
     * Holds at most 20 entries, keyed by preview file path or package name. Each value is a
     * one-element array, so a slot can be filled after the array is cached.
     */
    private LruCache<String, Bitmap[]> bitmapCache;
    private Context context;
    private int gridColumns;
    /**
     * liked and likeCount are scratch values shared by all rows; each use reloads them from
     * ThemePrefs first, so they carry no state from one row to the next.
     */
    private boolean liked;
    private int likeCount;
    /**
     * Chooses LOW or HIGH Picasso priority for URL previews; the default false means HIGH.
     */
    private boolean lowPriority = false;
    /**
     * Card size in pixels, fixed at construction and used for every preview view and decode.
     */
    private int itemHeight, itemWidth;
    private final Drawable placeholder;
    protected LayoutInflater inflater;
    private List<ThemeData> themes;

    public ThemeListAdapter(Context context, List<ThemeData> themes) {
        this.context = context;
        this.placeholder = new ThemePlaceholderDrawable(context);
        if (ThemeTabActivity.showPreviews) {
            Resources res = this.context.getResources();
        }
        this.bitmapCache = new LruCache<>(20);
        this.themes = themes;
        gridColumns = this.context.getResources().getInteger(R.integer.theme_grid_columns_online);
        // Subtracts a 14 dp gap for each column plus one and splits the rest evenly. Example:
        // screenWidth 1080, 3 columns and density 3 leave 1080 - 4*14*3 = 912 px, so the width is
        // 304 and the height is (int)(304*1.78) = 541.
        int width = (int) ((ThemeConfig.screenWidth - (((gridColumns + 1) * 14) * ThemeConfig.density)) / gridColumns);
        int height = (int) (width * 1.78f);
        itemWidth = width;
        itemHeight = height;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Decodes a stored preview file at card size and caches it by its path, apart from the
     * package previews.
     */
    private Bitmap loadPreview(int position, String previewPath) {
        Bitmap[] bitmaps = null;
        if (previewPath != null) {
            bitmaps = bitmapCache.get(previewPath);
        }
        // A null path still decodes, but the result is never cached.
        if (bitmaps == null) {
            bitmaps = new Bitmap[1];
            if (previewPath != null) {
                this.bitmapCache.put(previewPath, bitmaps);
            }
        }
        // An empty slot, whether new or left null by an earlier failed decode, is decoded at card
        // size.
        if (bitmaps[0] == null) {
            bitmaps[0] = BitmapUtil.decodeSampledBitmap(previewPath, itemWidth, itemHeight);
            // A file that fails to decode is deleted, and the null stays in the cached slot, so
            // the next call tries the decode again. Errors from deleting, such as with a null
            // path, are only printed.
            if (bitmaps[0] == null) {
                try {
                    new File(previewPath).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmaps[0];
    }

    /**
     * Returns a card-sized preview from a theme package's resources, or from this app's drawables
     * for the built-in launcher themes, and caches it under the package name. Returns null once
     * release has cleared the theme list.
     */
    private Bitmap loadPackagePreview(String packageName) {
        Context packageContext = null;
        Bitmap[] bitmaps = null;
        if (packageName != null) {
            bitmaps = this.bitmapCache.get(packageName);
        }
        // A cached array with an empty slot is replaced by a new one, just as a missing entry is.
        if (bitmaps == null || bitmaps[0] == null) {
            // themes is null only after release, which also empties the cache.
            if (themes == null) {
                return null;
            }

            try {
                packageContext = this.context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                packageContext = this.context;
                e.printStackTrace();
            }
            if (packageContext == null) {
                return null;
            }
            bitmaps = new Bitmap[1];
            if (packageName != null) {
                this.bitmapCache.put(packageName, bitmaps);
            }
        }
        // packageContext is set by this point, because an empty slot always passes through the
        // block above.
        if (bitmaps[0] == null) {
            Resources res = packageContext.getResources();

            int resID = 0;
            // Built-in themes take their previews from this app's own drawables
            if (packageName.equals("com.oro.launcher.Native")) {
                resID = res.getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o")) {
                resID = res.getIdentifier("theme_preview_android_o", "drawable", this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.round")) {
                resID = res.getIdentifier("theme_preview_android_o_round", "drawable", this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.teardrop")) {
                resID = res.getIdentifier("theme_preview_android_o_teardrop", "drawable", this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.square")) {
                resID = res.getIdentifier("theme_preview_android_square", "drawable", this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.ios")) {
                resID = res.getIdentifier("theme_preview_android_ios", "drawable", this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.s8")) {
                resID = res.getIdentifier("theme_preview_android_s8", "drawable", this.context.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.s8_no_unity")) {
                resID = res.getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.context.getPackageName());
            } else {
                res = packageContext.getResources();
                // A theme_preview1 string resource, when present, names the drawable to use.
                int id = res.getIdentifier("theme_preview1", "string", packageContext.getPackageName());
                if (id > 0) {
                    resID = res.getIdentifier(res.getString(id), "drawable", packageContext.getPackageName());
                }
                // PREVIEW_NAMES is tried only when the string gave no drawable; the first name
                // found stops the loop.
                for (int i = 0; resID == 0 && i < PREVIEW_NAMES.length; i++) {
                    int candidateId = res.getIdentifier(PREVIEW_NAMES[i], "drawable", packageContext.getPackageName());
                    if (candidateId > 0) {
                        resID = candidateId;
                    }
                }
            }
            // The decoded bitmap fills the cached slot; a null result leaves the slot empty, so
            // the next call tries again.
            bitmaps[0] = BitmapUtil.decodeSampledResource(res, resID, itemWidth, itemHeight);
        }
        return bitmaps[0];
    }

    /**
     * Shows a theme's stored preview file, or the placeholder when the file cannot be decoded; in
     * that case the file is also removed through ThemeFileUtil.
     */
    private void bindPreview(ImageView preview, ThemeData themeData, int position) {
        try {
            Bitmap bitmap = loadPreview(position, themeData.previewPath);
            if (bitmap == null) {
                preview.setImageDrawable(placeholder);
                ThemeFileUtil.deleteFile(themeData.previewPath);
                return;
            }
            preview.setImageDrawable(new BitmapDrawable(bitmap));
        } catch (OutOfMemoryError oom) {
            // If memory runs out while decoding, a collection is requested and the placeholder is
            // shown instead.
            System.gc();
            preview.setImageDrawable(placeholder);
            oom.printStackTrace();
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // Zero after release, when themes is null.
        if (this.themes != null) {
            return this.themes.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.themes.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Rows have no stable ids; the id is the position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view keeps its previous image in the one case where no preview source below
        // applies.
        if (view == null) {
            view = this.inflater.inflate(R.layout.theme_latest_view_item, parent, false);
        }
        ThemeData themeData = this.themes.get(position);
        TextView name = view.findViewById(R.id.theme_name);
        ImageView preview = view.findViewById(R.id.image_view);

        ImageView primeIcon = view.findViewById(R.id.prime_icon);

        // The premium badge is optional in the layout and is shown only for premium themes.
        if (primeIcon != null) {
            if (themeData.premium) {
                primeIcon.setVisibility(View.VISIBLE);
            } else {
                primeIcon.setVisibility(View.GONE);
            }
        }

        // Forces every preview to the card size computed in the constructor.
        ViewGroup.LayoutParams layoutParams = preview.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        preview.setLayoutParams(layoutParams);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Installed themes open ThemeDownloadActivity with the full ThemeData; all others
                // open the detail screen with only the package name.
                if (themeData.installed) {
                    Intent intent = new Intent(context, ThemeDownloadActivity.class);
                    intent.putExtra("theme_data", themeData);
                    context.startActivity(intent);
                    return;
                }
                ThemeUiUtil.startThemeDetail(context, themeData.packageName);
            }
        });
        ImageView likeIcon = view.findViewById(R.id.theme_like_icon);
        TextView likeNum = view.findViewById(R.id.theme_like_num);
        LinearLayout linearLike = view.findViewById(R.id.theme_like);
        try {
            // Themes not marked installed first try the preview bundled in their package; the
            // Picasso request below may replace that image right away.
            if (!themeData.installed) {
                Bitmap bitmap = loadPackagePreview(themeData.packageName);
                if (bitmap != null) {
                    preview.setImageBitmap(bitmap);
                }
            }
            // Installed themes, and any theme without an existing preview file, load through
            // Picasso from the URL or a built-in drawable. Only a theme that is not installed and
            // has a stored file decodes that file locally.
            if (!ThemeFileUtil.exists(themeData.previewPath) || themeData.installed) {
                if (themeData.previewUrl != null) {
                    RequestCreator requestCreator = Picasso.get().load(themeData.previewUrl);
                    // placeholder sets the drawable shown while the request loads.
                    requestCreator.placeholder(this.placeholder);
                    // lowPriority is read when the row is bound, so a change affects only requests
                    // made afterwards.
                    requestCreator.priority(this.lowPriority ? Picasso.Priority.LOW : Picasso.Priority.HIGH);
                    requestCreator.into(preview, null);
                } else {
                    // Built-in theme index; -1 when the package is not a built-in theme
                    int builtInIndex;
                    // The index selects a built-in package's drawable branch below and does not
                    // follow the order of the cases: com.oro.launcher.o.s8 is 5 and s8_no_unity is
                    // 6. A null package name makes this switch throw, and the generic catch then
                    // shows the placeholder.
                    switch (themeData.packageName) {
                        case "com.oro.launcher.o":
                            builtInIndex = 1;
                            break;
                        case "com.oro.launcher.o.round":
                            builtInIndex = 2;
                            break;
                        case "com.oro.launcher.Native":
                            builtInIndex = 0;
                            break;
                        case "com.oro.launcher.o.teardrop":
                            builtInIndex = 3;
                            break;
                        case "com.oro.launcher.o.square":
                            builtInIndex = 4;
                            break;
                        case "com.oro.launcher.o.s8_no_unity":
                            builtInIndex = 6;
                            break;
                        case "com.oro.launcher.o.ios":
                            builtInIndex = 7;
                            break;
                        case "com.oro.launcher.o.s8":
                            builtInIndex = 5;
                            break;
                        default:
                            builtInIndex = -1;
                            break;
                    }
                    // Index -1, an unknown package with no URL, matches no branch and sets no
                    // image.
                    if (builtInIndex == 0) {
                        int resId = this.context.getResources().getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());

                        RequestCreator requestCreator = Picasso.get().load(resId);
                        requestCreator.placeholder(this.placeholder);
                        requestCreator.into(preview, null);
                    } else if (builtInIndex == 1) {
                        int resId = this.context.getResources().getIdentifier("theme_preview_android_o", "drawable", this.context.getPackageName());

                        RequestCreator requestCreator = Picasso.get().load(resId);
                        requestCreator.placeholder(this.placeholder);
                        requestCreator.into(preview, null);
                    } else if (builtInIndex == 2) {
                        int resId = this.context.getResources().getIdentifier("theme_preview_android_o_round", "drawable", this.context.getPackageName());

                        RequestCreator requestCreator = Picasso.get().load(resId);
                        requestCreator.placeholder(this.placeholder);
                        requestCreator.into(preview, null);
                    } else if (builtInIndex == 3) {
                        int resId = this.context.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", this.context.getPackageName());

                        RequestCreator requestCreator = Picasso.get().load(resId);
                        requestCreator.placeholder(this.placeholder);
                        requestCreator.into(preview, null);
                    } else if (builtInIndex == 4) {
                        int resId = this.context.getResources().getIdentifier("theme_preview_android_square", "drawable", this.context.getPackageName());

                        RequestCreator requestCreator = Picasso.get().load(resId);
                        requestCreator.placeholder(this.placeholder);
                        requestCreator.into(preview, null);
                    } else if (builtInIndex == 5) {
                        int resId = this.context.getResources().getIdentifier("theme_preview_android_s8", "drawable", this.context.getPackageName());

                        RequestCreator requestCreator = Picasso.get().load(resId);
                        requestCreator.placeholder(this.placeholder);
                        requestCreator.into(preview, null);
                    } else if (builtInIndex == 6) {
                        int resId = this.context.getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.context.getPackageName());

                        RequestCreator requestCreator = Picasso.get().load(resId);
                        requestCreator.placeholder(this.placeholder);
                        requestCreator.into(preview, null);
                    } else if (builtInIndex == 7) {
                        int resId = this.context.getResources().getIdentifier("theme_preview_android_ios", "drawable", this.context.getPackageName());

                        RequestCreator requestCreator = Picasso.get().load(resId);
                        requestCreator.placeholder(this.placeholder);
                        requestCreator.into(preview, null);
                    }
                }
            } else {
                bindPreview(preview, themeData, position);
            }
        } catch (OutOfMemoryError oom) {
            // If memory runs out in any image step, a collection is requested and the placeholder
            // is shown; the name and likes below are still bound.
            System.gc();
            preview.setImageDrawable(this.placeholder);
            oom.printStackTrace();
        } catch (Exception e) {
            // Any other failure in the image steps also shows the placeholder.
            preview.setImageDrawable(this.placeholder);
            e.printStackTrace();
        }
        name.setText(themeData.themeName);
        // Both like values are read by theme name, not package, so themes with the same name share
        // them.
        this.likeCount = ThemePrefs.getThemeLikeNum(this.context, themeData.themeName, themeData.likeCount);
        this.liked = ThemePrefs.getThemeIsLike(this.context, themeData.themeName);
        int storedCount = this.likeCount;
        int themeCount = themeData.likeCount;
        // Reset the stored count when it drifted from the theme's own count
        if (storedCount - themeCount > 1 || storedCount - themeCount < 0) {
            // Example: with a theme count of 10, a stored 10 or 11 is kept, while 12 or 9 is reset
            // to 10 and saved back.
            this.likeCount = themeCount;
            ThemePrefs.setThemeLikeNum(this.context, themeData.themeName, themeCount);
        }
        likeNum.setText("" + this.likeCount);
        boolean isLiked = this.liked;
        // Keeps themeData.liked in step with the stored flag.
        themeData.liked = isLiked;
        likeIcon.setImageResource(isLiked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        linearLike.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Reloads both values on each tap, because the shared fields may hold another
                // row's data by then.
                ThemeListAdapter.this.likeCount = ThemePrefs.getThemeLikeNum(ThemeListAdapter.this.context, themeData.themeName, themeData.likeCount);
                ThemeListAdapter.this.liked = ThemePrefs.getThemeIsLike(ThemeListAdapter.this.context, themeData.themeName);
                boolean isLiked = true;
                // An unliked theme goes up by one and becomes liked, and a liked one goes down by
                // one; the new count is written to the label, ThemePrefs and themeData together.
                if (!ThemeListAdapter.this.liked) {
                    ThemePrefs.setLikeNumAdd(ThemeListAdapter.this.context, themeData);
                    // Example: from a stored 10, liking shows and saves 11, and unliking shows and
                    // saves 9.
                    likeNum.setText("" + (ThemeListAdapter.this.likeCount + 1));
                    ThemePrefs.setThemeLikeNum(ThemeListAdapter.this.context, themeData.themeName, ThemeListAdapter.this.likeCount + 1);
                    themeData.likeCount = ThemeListAdapter.this.likeCount + 1;
                    likeIcon.setImageResource(R.drawable.ic_love_selected);
                } else {
                    ThemePrefs.setLikeNumMin(ThemeListAdapter.this.context, themeData);
                    likeNum.setText("" + (ThemeListAdapter.this.likeCount - 1));
                    ThemePrefs.setThemeLikeNum(ThemeListAdapter.this.context, themeData.themeName, ThemeListAdapter.this.likeCount - 1);
                    themeData.likeCount = ThemeListAdapter.this.likeCount - 1;
                    likeIcon.setImageResource(R.drawable.ic_love);
                    isLiked = false;
                }
                // The new flag is saved after the count, and the icon animates in both cases.
                ThemePrefs.setThemeIsLike(ThemeListAdapter.this.context, themeData.themeName, isLiked);
                themeData.liked = isLiked;
                likeIcon.startAnimation(AnimationUtils.loadAnimation(ThemeListAdapter.this.context, R.anim.like_icon_anim));
            }
        });
        // The tag carries the bound ThemeData for code that holds only the view.
        view.setTag(themeData);
        return view;
    }

    /**
     * Recycles each ThemeData, then empties the very list passed to the constructor, since the
     * adapter holds that same list, and evicts the cache. Afterwards getCount is 0. Call this only
     * once, because the loop needs themes, which is set to null here.
     */
    public void release() {
        this.context = null;
        this.inflater = null;
        for (ThemeData themeData : this.themes) {
            themeData.recycle();
        }
        this.themes.clear();
        this.themes = null;
        if (this.bitmapCache != null) {
            this.bitmapCache.evictAll();
        }
    }

    /**
     * Affects only URL previews bound after the call; rows already requested keep their priority.
     */
    public void setLowPriority(boolean lowPriority) {
        this.lowPriority = lowPriority;
    }
}
