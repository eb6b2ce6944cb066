/*
 * Renders invoice history rows. Each ModeloHistorialFacturas fills five text views with the
 * document code, number, date, reference name and balance. The balance arrives as text, is parsed
 * into a Double and is shown with thousands grouping and two decimals. Rows are recycled through a
 * ViewHolder stored in the view's tag, so the five view lookups happen once per inflated row.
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

public class ItemFacturaAdaptador extends BaseAdapter {
	private Context contexto;
	private ArrayList<ModeloHistorialFacturas> itemDetailsArrayList;
	private LayoutInflater l_Inflater;
	private DbData conData;

	public ItemFacturaAdaptador(Context context, ArrayList<ModeloHistorialFacturas> results) {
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
			convertView = l_Inflater.inflate(R.layout.item_factura, null);
			holder = new ViewHolder();
			holder.linea_factura_1 = (TextView) convertView.findViewById(R.id.linea_factura_1);
			holder.linea_factura_2 = (TextView) convertView.findViewById(R.id.linea_factura_2);
			holder.linea_factura_3 = (TextView) convertView.findViewById(R.id.linea_factura_3);
			holder.linea_factura_4 = (TextView) convertView.findViewById(R.id.linea_factura_4);
			holder.linea_factura_5 = (TextView) convertView.findViewById(R.id.linea_factura_5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.linea_factura_1.setText(itemDetailsArrayList.get(position).getCODDOC());
		holder.linea_factura_2.setText(itemDetailsArrayList.get(position).getDOC_NUMERO());
		holder.linea_factura_3.setText(itemDetailsArrayList.get(position).getDOC_FECHA());
		holder.linea_factura_4.setText(itemDetailsArrayList.get(position).getDOC_NOMREF());
		// "#,###.00" always prints two decimals but has no required integer digit. So 1234.5 shows
		// as "1,234.50" and 0.5 shows as ".50". The separators come from the default locale.
		DecimalFormat formateador = new DecimalFormat("#,###.00");
		// Double.valueOf throws NumberFormatException for empty or non-numeric text and
		// NullPointerException for null. The exception is not caught, so drawing the list fails.
		Double total_precio_producto = Double.valueOf(itemDetailsArrayList.get(position).getDOC_SALDO());
		holder.linea_factura_5.setText(String.valueOf(formateador.format(total_precio_producto)));
		return convertView;
	}

	/**
	 * Holds the five views found when the row was inflated, so a recycled row needs no further
	 * lookups.
	 */
	static class ViewHolder {
		TextView linea_factura_1;
		TextView linea_factura_2;
		TextView linea_factura_3;
		TextView linea_factura_4;
		TextView linea_factura_5;
	}
}
