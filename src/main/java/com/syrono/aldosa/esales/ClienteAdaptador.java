package com.syrono.aldosa.esales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for client rows. Each row shows the two NIT values joined by " - ", then the client name
 * and the address.
 */
public class ClienteAdaptador extends BaseAdapter {
	Context contexto;
	private ArrayList<ModeloVistaCliente> itemDetailsrrayList;
	private LayoutInflater l_Inflater;

	public ClienteAdaptador(Context context, ArrayList<ModeloVistaCliente> results) {
		itemDetailsrrayList = results;
		l_Inflater = LayoutInflater.from(context);
		this.contexto=context;
	}

	public int getCount() {
		return itemDetailsrrayList.size();
	}

	public Object getItem(int position) {
		return itemDetailsrrayList.get(position);
	}

	public long getItemId(int position) {
		// The id is the row position, so it changes whenever the list order changes.
		return position;
	}

	/**
	 * Row views are recycled. A view is inflated only when convertView is null; otherwise the
	 * holder in its tag is reused. Every field is therefore set on every call so no stale text is
	 * left.
	 */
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
		holder.nitcliente.setText(itemDetailsrrayList.get(position).getNITCLIE()+" - "+itemDetailsrrayList.get(position).getNITFACTURA());
		holder.nombrecliente.setText(itemDetailsrrayList.get(position).getNOMCLIE());
		holder.direccioncliente.setText(itemDetailsrrayList.get(position).getDIRCLIE());
		return convertView;
	}

	static class ViewHolder {
		TextView nitcliente;
		TextView nombrecliente;
		TextView direccioncliente;
	}
}
