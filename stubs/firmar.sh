# Stand-in for the BT server's signing script: writes a SHA-256 digest of its file beside it (<file>.sha256).
echo firmar.sh
if [ ! -f "$1" ]; then echo "no existe el archivo $1"; exit 1; fi
sha256sum "$1" > "$1.sha256" || { echo "no se pudo escribir la firma de $1"; exit 1; }
echo 0
