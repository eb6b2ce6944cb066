/*
 * Shows product photos in a list. Each ModeloImagenProducto holds only a file name. getView
 * resolves that name under the "album" folder of external storage, decodes the file into a bitmap
 * and puts it in the row's ImageView. A recycled row keeps its ImageView in the tag, but the file
 * is read and decoded again on every getView call, at full size.
 */
package com.syrono.aldosa.esales;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public class FotografiaAdaptador extends BaseAdapter {
	private Context contexto;
	private ArrayList<ModeloImagenProducto> itemDetailsArrayList;
	private LayoutInflater l_Inflater;

	public FotografiaAdaptador(Context context, ArrayList<ModeloImagenProducto> results) {
		itemDetailsArrayList = results;
		l_Inflater = LayoutInflater.from(context);
		this.contexto = context;
	}

	public int getCount() {
		return itemDetailsArrayList.size();
	}

	public Object getItem(int position) {
		return itemDetailsArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String archivo_ruta;
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.item_fotografia, null);
			holder = new ViewHolder();
			holder.ImagenFotografiaListado = (ImageView) convertView.findViewById(R.id.ImagenFotografiaListado);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: the name "P1.jpg" resolves to <external storage>/album/P1.jpg. If the file is
		// missing or cannot be decoded, decodeFile returns null and the row shows no image.
		archivo_ruta = Environment.getExternalStorageDirectory().toString()+"/album/"+itemDetailsArrayList.get(position).getImagen();
		File archivo = new File(archivo_ruta);
		Bitmap ImagenFotografiaListado_bitmap = BitmapFactory.decodeFile(archivo.getAbsolutePath());
		holder.ImagenFotografiaListado.setImageBitmap(ImagenFotografiaListado_bitmap);
		return convertView;
	}

	static class ViewHolder {
		ImageView ImagenFotografiaListado;
	}
}
