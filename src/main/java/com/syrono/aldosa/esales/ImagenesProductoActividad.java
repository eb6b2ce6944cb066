/*
 * Shows the pictures stored for one product. The product code and name come from the launching
 * intent. The album folder on external storage is scanned for files whose base name equals the
 * code, and the matches feed a FotografiaAdaptador. Tapping a row opens ViewImageActivity with
 * that file name in the "fotografia" extra. The static Tools session fields are saved and restored
 * across recreation, as on the other screens.
 */
package com.syrono.aldosa.esales;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class ImagenesProductoActividad extends Activity {
	private FotografiaAdaptador FotografiaADP;
	private ListView lstImagenesProdutos;
	private TextView lblCodigoNombreProducto;
	private String codigo_producto;
	private String nombre_producto;
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putString("_userid", Tools.userid);
        outState.putString("_pwduser", Tools.pwduser);
        outState.putString("_empresa", Tools.empresa);
        outState.putString("_usuario", Tools.usuario);
        outState.putString("_archivo_firma", Tools.archivo_firma);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Tools.userid = savedInstanceState.getString("_userid");
        Tools.pwduser = savedInstanceState.getString("_pwduser");
        Tools.usuario = savedInstanceState.getString("_usuario");  
        Tools.empresa = savedInstanceState.getString("_empresa");
        Tools.archivo_firma = savedInstanceState.getString("_archivo_firma");
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagenes_producto_actividad);
		Intent intent = getIntent();
		// If the caller omits these extras, they are null. The header then reads "null - null",
		// and no file matches a null code.
		codigo_producto = intent.getStringExtra("codigo_producto");
		nombre_producto = intent.getStringExtra("nombre_producto");
		lblCodigoNombreProducto = (TextView) findViewById(R.id.lblCodigoNombreProducto);
		lstImagenesProdutos = (ListView) findViewById(R.id.lstImagenesProdutos);
		lblCodigoNombreProducto.setText(codigo_producto+" - "+nombre_producto);
		String file_path=Environment.getExternalStorageDirectory().toString()+"/album/";
		File carpeta = new File(file_path);
		File [] files;
		// Files named after the product code, with or without extension
		files=carpeta.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// The base name ends at the first dot. So "P1.front.jpg" gives "P1" and matches
				// code "P1", while "P1_2.jpg" gives "P1_2" and does not. The comparison is
				// case-sensitive.
				if (name.indexOf('.')!=-1) {
					if (name.substring(0, name.indexOf('.')).equals(codigo_producto)) {
						return true;
					}
					return false;
				}else{
					if (name.equals(codigo_producto)) {
						return true;
					}
					return false;
				}
			}
		});
		ArrayList<ModeloImagenProducto> imagenesArrayList = new ArrayList<ModeloImagenProducto>();
		// listFiles returns null when the folder is missing or unreadable. In that case the list
		// stays empty and the screen shows no rows. Rows follow the order listFiles returns, which
		// is not sorted.
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				ModeloImagenProducto imagen = new ModeloImagenProducto();
				imagen.setImagen(files[i].getName());
				imagenesArrayList.add(imagen);
			}
		}
		FotografiaADP = new FotografiaAdaptador(this, imagenesArrayList);
		lstImagenesProdutos.setAdapter(FotografiaADP);
		lstImagenesProdutos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Only the bare file name is passed on, so the viewer has to build the folder path
				// itself.
				ModeloImagenProducto fotografia = (ModeloImagenProducto) lstImagenesProdutos.getItemAtPosition(position);
				Intent intent = new Intent(ImagenesProductoActividad.this, ViewImageActivity.class);
				intent.putExtra("fotografia", fotografia.getImagen());
				startActivity(intent);
			}
		});
	}

}
