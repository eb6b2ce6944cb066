/*
 * Supplies one list row per ModeloVistaCliente, inflating item_clientes_actividad and filling
 * three text views with the two NIT values joined by " - ", the client name and the address.
 * getView reuses a recycled row when one is passed in and reads its cached view references from
 * the tag, so inflation and view lookups happen only once per new row.
 */
package com.syrono.aldosa.esales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ClienteAdaptador extends BaseAdapter {
	Context contexto;
	/**
	 * The caller's list is kept by reference, so rows show whatever it holds when they are drawn.
	 */
	private ArrayList<ModeloVistaCliente> itemDetailsArrayList;
	private LayoutInflater l_Inflater;

	public ClienteAdaptador(Context context, ArrayList<ModeloVistaCliente> results) {
		itemDetailsArrayList = results;
		l_Inflater = LayoutInflater.from(context);
		this.contexto=context;
	}

	public int getCount() {
		return itemDetailsArrayList.size();
	}

	public Object getItem(int position) {
		return itemDetailsArrayList.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id, so an id follows the position rather than the client if
		// the list is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.item_clientes_actividad, null);
			holder = new ViewHolder();
			holder.nitcliente = (TextView) convertView.findViewById(R.id.nitcliente);
			holder.nombrecliente = (TextView) convertView.findViewById(R.id.nombrecliente);
			holder.direccioncliente = (TextView) convertView.findViewById(R.id.direccioncliente);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: NITCLIE "900" and NITFACTURA "1" display as "900 - 1". The item is fetched
		// again for each field, which is harmless since get is indexed.
		holder.nitcliente.setText(itemDetailsArrayList.get(position).getNITCLIE()+" - "+itemDetailsArrayList.get(position).getNITFACTURA());
		holder.nombrecliente.setText(itemDetailsArrayList.get(position).getNOMCLIE());
		holder.direccioncliente.setText(itemDetailsArrayList.get(position).getDIRCLIE());
		return convertView;
	}

	static class ViewHolder {
		TextView nitcliente;
		TextView nombrecliente;
		TextView direccioncliente;
	}
}
