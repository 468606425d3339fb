/*
 * Ejemplo de uso de la libreria: corre en fila los jobs de EWP sobre la carpeta UBA (-Dewp.uba)
 * contra el servidor BT de -Dewp.server / -Dewp.port. Su argumento es un archivo de la carpeta out de BT.
 */
import com.ixrobex.ewp.EWP;
import com.ixrobex.ewp.EWPBean;

import java.util.ArrayList;
import java.util.Arrays;

public class Ejemplo {

	private static void mp_imprimir(String ps_job, EWPBean bean) {
		System.out.println(ps_job + " -> CodErr: " + bean.getCodErr() + ", MsgErr: " + bean.getMsgErr());
		if (bean.getColReg() != null) {
			for (String[] fila : bean.getColReg()) {
				System.out.println("   ColReg: " + Arrays.toString(fila));
			}
		}
	}

	public static void main(String... args) throws Exception {

		String ls_uba = System.getProperty("ewp.uba") + "/";
		String ls_file = "EJEMPLO-PAY.csv";
		String ls_firmar = args[0];

		ArrayList<ArrayList<String>> records = new ArrayList<ArrayList<String>>();
		records.add(new ArrayList<String>(Arrays.asList("1", "Juan", "100")));
		records.add(new ArrayList<String>(Arrays.asList("2", "Ana", "200")));

		mp_imprimir("Escribir CSV", new EWP().mp_EscribirFicheroCsv(ls_uba, ls_file, records));
		mp_imprimir("Leer CSV", new EWP().mp_LeerFicheroCsv(ls_uba, ls_file));
		mp_imprimir("Enviar UBA a BT", new EWP().mp_LeerDirectorio(ls_uba));
		mp_imprimir("Validar " + ls_file, new EWP().mp_ValidarArchivo(ls_file));
		mp_imprimir("Firmar " + ls_firmar, new EWP().mp_FirmarArchivo(ls_firmar));
		mp_imprimir("Traer de BT a UBA", new EWP().mp_TrasnferFileFromBTtoUBA(Arrays.asList(ls_firmar)));
	}
}
