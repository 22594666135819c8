package amaro.amaroandroid.Areas

class CpfFormatter{
    companion object {
        // Formats an 11-digit CPF as 000.000.000-00; a shorter value is returned unchanged
        fun maskCpf(cpf: String): String{
            return try {
                // IntRange ends are inclusive, so "12345678901" becomes "123.456.789-01".
                // Characters past the eleventh are dropped.
                cpf.substring(IntRange(0, 2)) + "." +
                        cpf.substring(IntRange(3, 5)) + "." +
                        cpf.substring(IntRange(6, 8)) + "-" +
                        cpf.substring(IntRange(9, 10))

            } catch (e: Exception) {
                cpf
            }
        }
    }
}
