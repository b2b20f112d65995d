/*
 * Lists article summaries from every association. Each row shows the association head, title
 * picture, title, association name, date and digest of one Article. Rows are inflated once, cached
 * in a BriefAllHolder tag and rebound on reuse. Tapping the head opens that association's card
 * through BriefAllClickListener.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.entity.Article;
import cn.renvarel.infoplatform.scnu.association.util.DateUtils;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;

import java.util.List;

public final class BriefAllAdapter extends BaseAdapter
{

    /**
     * Package-visible, as context is, so BriefAllClickListener can read the tapped article and
     * start the activity.
     */
    List briefs;

    Context context;

    private ImageLoader imageLoader;

    public BriefAllAdapter(final Context context, final List articles)
    {
        super();
        this.context = context;
        // The list is kept as given, not copied, so changes to it show once the adapter is
        // notified.
        this.briefs = articles;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount()
    {
        return briefs.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return briefs.get(position);
    }

    @Override
    public long getItemId(final int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        BriefAllHolder holder;
        // A new row looks up its six views once and stores them in the holder tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.association_brief_all_list_item, null);
            holder = new BriefAllHolder(this);
            holder.headImage = (ImageView) convertView.findViewById(R.id.iv_all_brief_item_head);
            holder.titleImage = (ImageView) convertView
                    .findViewById(R.id.iv_all_brief_title_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_all_brief_item_title);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_all_brief_item_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_all_brief_item_time);
            holder.digestView = (TextView) convertView.findViewById(R.id.tv_all_brief_digest);
            convertView.setTag(holder);
        }
        else
        {
            holder = (BriefAllHolder) convertView.getTag();
        }
        // 复用的视图也要绑定当前位置
        holder.headImage.setOnClickListener(new BriefAllClickListener(this, position));
        Article article = (Article) briefs.get(position);
        // Both pictures are requested on every bind from the row's Article.
        imageLoader.displayImage(article.getAssociationHeadUrl(), holder.headImage);
        imageLoader.displayImage(article.getTitleImageUrl(), holder.titleImage);
        holder.titleView.setText(article.getTitle());
        holder.nameView.setText(article.getAssociationName());
        // The date is set only when an edit time exists; otherwise the time view's text is left
        // unchanged.
        if ((article != null) && (article.getEditTime() != null))
        {
            String time = DateUtils.formatMonthDay(article.getEditTime());
            holder.timeView.setText(time);
        }
        holder.digestView.setText(article.getDigest());
        return convertView;
    }
}
