/*
 * Shows one association's feed as a list that mixes two row kinds, chosen by each Article's type:
 * 0 is an article summary and 1 is a message. getItemViewType passes that type to the list, so
 * recycled views come back only to rows of the same type, which lets getView cast the tag to the
 * matching holder. getView works in two steps: it inflates a row and caches a holder, or reuses
 * the cached one, and then binds the Article's fields into it.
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
import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.association.util.DateUtils;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;

import java.util.List;

public final class AssociationListAdapter extends BaseAdapter
{

    private List items;
    /**
     * The association whose head picture is shown on every message row.
     */
    private Association association;

    private ImageLoader imageLoader;

    /**
     * The holders are kept in fields rather than locals. Each getView call overwrites the one it
     * uses before binding, so they carry state only within one call.
     */
    private MessageHolder messageHolder;
    private ArticleHolder articleHolder;

    private Context context;

    public AssociationListAdapter(final Context context, final List articles,
            final Association association)
    {
        super();
        this.context = context;
        this.items = articles;
        this.association = association;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(final int position)
    {
        // The Article's type is the view type, so the row kind depends only on the data.
        Article article = (Article) items.get(position);
        return article.getType();
    }

    @Override
    public int getViewTypeCount()
    {
        // Allows types 0 to 2. The list requires getItemViewType to stay in this range, and type 2
        // falls through to default in getView.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        Article article = (Article) items.get(position);
        int type = article.getType();
        // Only types 0 and 1 have a layout to inflate here.
        if (convertView == null)
        {
            switch (type)
            {
            case 0:
                articleHolder = new ArticleHolder(this);
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.association_brief_interested_article_item, null);
                articleHolder.editTimeView = (TextView) convertView
                        .findViewById(R.id.tv_asso_interested_brief_item_edittime);
                articleHolder.image = (ImageView) convertView
                        .findViewById(R.id.iv_asso_interested_brief_title_image);
                articleHolder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_asso_interested_brief_item_title);
                articleHolder.editDateView = (TextView) convertView
                        .findViewById(R.id.tv_asso_interested_brief_item_editdate);
                articleHolder.digestView = (TextView) convertView
                        .findViewById(R.id.tv_asso_interested_brief_digest);
                convertView.setTag(articleHolder);
                break;
            case 1:
                messageHolder = new MessageHolder(this);
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.association_brief_interested_message_l_item, null);

                messageHolder.headView = (ImageView) convertView
                        .findViewById(R.id.iv_interested_brief_messageL_head);
                messageHolder.contentView = (TextView) convertView
                        .findViewById(R.id.tv_interested_brief_messageL_content);
                convertView.setTag(messageHolder);
                break;
            default:
                break;
            }
        } // outside if

        else
        {
            // Reuse relies on the list handing back a view of the same type, so the tag is the
            // matching holder.
            switch (type)
            {
            case 0:
                articleHolder = (ArticleHolder) convertView.getTag();
                break;
            case 1:
                messageHolder = (MessageHolder) convertView.getTag();

                break;
            default:
                break;
            }
        } // end else

        switch (type)
        {
        case 0:
            // The time text and the date text both come from the same edit time, formatted two
            // ways by DateUtils.
            String editTime = DateUtils.formatMonthDayTime(article.getEditTime());
            articleHolder.editTimeView.setText(editTime);
            imageLoader.displayImage(article.getTitleImageUrl(), articleHolder.image);
            articleHolder.titleView.setText(article.getTitle());
            String editDate = DateUtils.formatMonthDay(article.getEditTime());
            articleHolder.editDateView.setText(editDate);
            articleHolder.digestView.setText(article.getDigest());
            break;

        case 1:
            // 给头像设置图片
            imageLoader.displayImage(association.getHeadUrl(), messageHolder.headView);
            // The message text comes from getMessage of the same item already read as article.
            messageHolder.contentView.setText(((Article) items.get(position)).getMessage());
            break;
        default:
            break;
        }

        return convertView;
    } // end getView
}
