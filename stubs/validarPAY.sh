# Stand-in for the BT server's PAY validation script: the file is valid when it exists and is not empty.
echo validarPAY.sh
if [ ! -s "$1" ]; then echo "no existe o esta vacio el archivo $1"; exit 1; fi
echo 0
