package com.inventory.Purchase;

import android.util.Log;
import android.widget.RadioGroup;

final class AddColorSizeCheckListener  implements
android.widget.RadioGroup.OnCheckedChangeListener{

	// outer class
		final AddColorSize addColorSize;
		AddColorSizeCheckListener(AddColorSize addColorSize)
		{
			this.addColorSize = addColorSize;
		}

		@Override
		public final void onCheckedChanged(RadioGroup group, int checkId) {
			Log.d("checkedId", String.valueOf(checkId));
			if (group == addColorSize.colorGroup) {
				// Converts the checked button id into its position among the group's children;
				// switchColor receives both.
				int index = group.indexOfChild(addColorSize
						.findViewById(group.getCheckedRadioButtonId()));
				AddColorSize.switchColor(addColorSize, index, checkId);
			}
		}

}
