/*
 * Renders sales history rows. Each ModeloHistorialVentas fills six text views: document code,
 * number, date, quantity, unit price and line total. The two amounts arrive as text and are parsed
 * into Doubles, then shown with thousands grouping and two decimals. Rows are recycled through a
 * ViewHolder kept in the view's tag, so the six view lookups happen once per inflated row.
 */
package com.syrono.aldosa.esales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ItemHistorialAdaptador extends BaseAdapter {
	private Context contexto;
	private ArrayList<ModeloHistorialVentas> itemDetailsArrayList;
	private LayoutInflater l_Inflater;
	private DbData conData;

	public ItemHistorialAdaptador(Context context, ArrayList<ModeloHistorialVentas> results) {
		itemDetailsArrayList = results;
		l_Inflater = LayoutInflater.from(context);
		this.contexto = context;
		conData = new DbData(this.contexto);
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
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.item_historial, null);
			holder = new ViewHolder();
			holder.linea_historial_1 = (TextView) convertView.findViewById(R.id.linea_historial_1);
			holder.linea_historial_2 = (TextView) convertView.findViewById(R.id.linea_historial_2);
			holder.linea_historial_3 = (TextView) convertView.findViewById(R.id.linea_historial_3);
			holder.linea_historial_4 = (TextView) convertView.findViewById(R.id.linea_historial_4);
			holder.linea_historial_5 = (TextView) convertView.findViewById(R.id.linea_historial_5);
			holder.linea_historial_6 = (TextView) convertView.findViewById(R.id.linea_historial_6);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.linea_historial_1.setText(itemDetailsArrayList.get(position).getCODDOC());
		holder.linea_historial_2.setText(itemDetailsArrayList.get(position).getDOC_NUMERO());
		holder.linea_historial_3.setText(itemDetailsArrayList.get(position).getDOC_FECHA());
		// The quantity goes to setText without the number formatting applied to the two amounts
		// below.
		holder.linea_historial_4.setText(itemDetailsArrayList.get(position).getCANTIDAD());
		// With "#,###.00", a price "1500" shows as "1,500.00" and "0.25" shows as ".25". Grouping
		// and decimal symbols come from the default locale.
		DecimalFormat formateador = new DecimalFormat("#,###.00");
		// Both amounts are parsed before either is displayed. Empty or non-numeric text in either
		// one throws NumberFormatException, and null throws NullPointerException. Neither is
		// caught, so the row is never filled.
		Double precio = Double.valueOf(itemDetailsArrayList.get(position).getPRECIO());
		Double total_precio_producto = Double.valueOf(itemDetailsArrayList.get(position).getTOTALPRECIO());
		holder.linea_historial_5.setText(String.valueOf(formateador.format(precio)));
		holder.linea_historial_6.setText(String.valueOf(formateador.format(total_precio_producto)));
		return convertView;
	}

	/**
	 * Holds the six views found when the row was inflated, so a recycled row needs no further
	 * lookups.
	 */
	static class ViewHolder {
		TextView linea_historial_1;
		TextView linea_historial_2;
		TextView linea_historial_3;
		TextView linea_historial_4;
		TextView linea_historial_5;
		TextView linea_historial_6;
	}
}
