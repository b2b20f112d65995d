/*
 * Orders Association objects by Name using PinyinComparator's pinyin order. Both arguments must be
 * Association instances, or the casts throw ClassCastException.
 */
package cn.renvarel.infoplatform.scnu.association.util;

import cn.renvarel.infoplatform.scnu.association.entity.Association;

/**
 * 通过Association的Name字段来比较大小
 */
public final class AssociationNameComparator extends PinyinComparator {
	@Override
	public final int compare(Object obj1, Object obj2) {

		Association ass = (Association) obj1;
		Association ass1 = (Association) obj2;

		return super.compare(ass.getName(), ass1.getName());
	}
}
