/*
 * Pages a banner of articles. Each page is inflated on demand with its article's title picture and
 * a click listener that opens the article, and is removed when the pager destroys it.
 * instantiateItem returns the page view itself as the key, which is why isViewFromObject compares
 * by identity. views tracks the pages currently created.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.entity.Article;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class TopArticleAdapter extends PagerAdapter
{

    List items;
    Context context;
    private ImageLoader imageLoader;
    /**
     * Overwritten by each instantiateItem, so it refers only to the last page made.
     */
    private ImageView currentImage;
    private LayoutInflater inflater;
    private ArrayList views;

    /**
     * 
     * @param context
     * @param items社团所有的文章信息
     * @param imageLoader用于加载图片的ImageLoader实例
     */
    public TopArticleAdapter(final Context context, final List items,
            final ImageLoader imageLoader)
    {
        super();
        this.context = context;
        this.items = items;
        views = new ArrayList();
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position)
    {
        View view = inflater.inflate(R.layout.association_imageview, null);
        Article currentArticle = (Article) items.get(position);// 获得当前的活动
        // 获取容器View中的ImageView
        currentImage = (ImageView) view.findViewById(R.id.iv_association_adbar_image);
        // 加载网络图片
        imageLoader.displayImage(currentArticle.getTitleImageUrl(), currentImage);
        // 设置ImageView的点击事件监听器
        view.setOnClickListener(new BannerClickListener(this, position));
        // 将容器View添加进容器中，并且插入到第一个位置
        container.addView(view, 0);
        // Recorded so views mirrors the live pages; destroyItem removes the same object.
        views.add(view);
        return view;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object)
    {
        // object is the view returned by instantiateItem, so it can be removed directly from the
        // container and from the views list.
        container.removeView((View) object);
        views.remove(object);
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object)
    {
        return view == object;
    }

    @Override
    public final int getCount()
    {
        // One page per article; an empty list gives an empty pager.
        return items.size();
    }

}
